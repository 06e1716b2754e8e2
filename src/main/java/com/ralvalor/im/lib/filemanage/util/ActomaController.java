package com.ralvalor.im.lib.filemanage.util;

import android.content.Context;

import com.ralvalor.im.uikit.ImUiKit;

public class ActomaController {

    /**
     * The context the kit's settings files belong to.
     */
    public static Context getAppConfigContext() {
        // Read from ImUiKit on every call and never kept here.
        return ImUiKit.getInstance().getContext();
    }
}
