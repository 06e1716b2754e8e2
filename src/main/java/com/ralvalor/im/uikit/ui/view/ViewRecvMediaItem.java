/*
 * Fills a received media row: one ChatMediaContent draws the body on each bind and opens the
 * message on a tap.
 */
package com.ralvalor.im.uikit.ui.view;

import androidx.annotation.NonNull;
import android.view.View;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.uikit.R;

/**
 * A received voice, video, file, web or location message.
 */
public class ViewRecvMediaItem extends BaseReceiveItem {
    private ChatMediaContent mContent;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_item_chat_receive_media;
    }

    @Override
    protected void injectView() {
        super.injectView();
        // Built once per row view, on its root, and reused every time the row is bound again.
        mContent = new ChatMediaContent(getView());
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContent.open(getContext(), getPresenter());
            }
        });
    }

    @Override
    public void bindDataSource(int position, @NonNull TalkMessageBean dataSource) {
        // The base fills the common received-row parts first. The media body is then redrawn for
        // this message, since a reused row may have held another.
        super.bindDataSource(position, dataSource);
        mContent.bind(getContext(), dataSource, getPresenter());
    }
}
