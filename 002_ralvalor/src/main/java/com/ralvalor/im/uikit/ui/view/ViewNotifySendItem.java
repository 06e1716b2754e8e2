package com.ralvalor.im.uikit.ui.view;

import com.ralvalor.im.uikit.R;

public class ViewNotifySendItem extends BaseSendItem {

    /**
     * Uses the notify layout. All other send-item behaviour comes from BaseSendItem.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_item_chat_notify;
    }

}
