/*
 * A sent-message row that inflates the notify layout and shows the message content as its only
 * text.
 */
package com.ralvalor.im.uikit.ui.view;

import androidx.annotation.NonNull;
import android.widget.TextView;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.uikit.R;

public class ViewNotifySendItem extends BaseSendItem {

    @Override
    protected int getLayoutRes() {
        // The base class inflates this layout, so it must contain a TextView with id tv_notify.
        return R.layout.im_uikit_item_chat_notify;
    }

    @Override
    public void bindDataSource(int position, @NonNull TalkMessageBean dataSource) {
        // Runs the base binding first, then fills tv_notify with the message content.
        super.bindDataSource(position, dataSource);
        ((TextView) findViewById(R.id.tv_notify)).setText(dataSource.getContent());
    }
}
