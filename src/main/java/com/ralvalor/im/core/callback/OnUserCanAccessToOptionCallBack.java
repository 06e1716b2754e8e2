package com.ralvalor.im.core.callback;

import com.ralvalor.im.lib.action.bean.OptionBean;

/**
 * Whether the account may use an action.
 */
public interface OnUserCanAccessToOptionCallBack {
    /**
     * Returning false keeps the account from using this action.
     */
    boolean isAccessToOption(OptionBean optionBean);
}
