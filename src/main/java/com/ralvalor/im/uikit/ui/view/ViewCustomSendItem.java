/*
 * Send row for custom messages; all behaviour comes from BaseSendItem, adding only its layout.
 */
package com.ralvalor.im.uikit.ui.view;

import com.ralvalor.im.uikit.R;

/**
 * 自定义消息的发送条目展示
 */
public class ViewCustomSendItem extends BaseSendItem {

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_item_chat_custom;
    }

}
