package com.ralvalor.im.uikit.ui.view;

import com.ralvalor.im.uikit.R;

/**
 * A message of a type that has no row: its sender and time with a word that it can't be shown.
 */
public class ViewDefaultItem extends BaseChatItem {

    /**
     * Only the layout differs here. All binding is left to BaseChatItem.
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_item_chat_default;
    }
}
