package com.ralvalor.im.lib.action.listener;

import com.ralvalor.im.lib.action.bean.OptionBean;

/**
 * An item of the action panel was tapped.
 */
public interface IChatActionItemClickListener {
    /**
     * position is the tapped item's index in the panel's list.
     */
    void onItemClick(int position, OptionBean bean);
}
