package com.ralvalor.im.core.callback;

import android.content.Context;

import com.ralvalor.im.lib.action.bean.OptionBean;

/**
 * The host's own actions in the chat's action panel and custom messages.
 */
public interface CustomComponentCallBack {
    void onCustomComponent(Context context, String title, int action, OptionBean optionBean);

    /**
     * Returns the tip text the session list shows; unReadCount arrives as a string.
     */
    String getSessionShowTip(boolean atMe, String unReadCount);
}
