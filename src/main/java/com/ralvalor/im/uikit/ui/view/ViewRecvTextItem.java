/*
 * Shows a received text message with its emoji codes turned into images, after the base row fills
 * its common parts.
 */
package com.ralvalor.im.uikit.ui.view;

import androidx.annotation.NonNull;
import android.widget.TextView;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.lib.emoji.utils.EmotionUtils;
import com.ralvalor.im.uikit.R;

/**
 * A received text, with its emoji shown.
 */
public class ViewRecvTextItem extends BaseReceiveItem {
    private TextView mContentTv;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_item_chat_receive_text;
    }

    @Override
    protected void injectView() {
        super.injectView();
        mContentTv = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void bindDataSource(int position, @NonNull TalkMessageBean dataSource) {
        super.bindDataSource(position, dataSource);
        // Set on every bind, because a reused row would otherwise keep the previous message's
        // text.
        mContentTv.setText(EmotionUtils.formatSpanContent(dataSource.getContent(), getContext(), 0.5f));
    }
}
