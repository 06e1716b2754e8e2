package com.ralvalor.im.core.callback;

import android.content.Context;

/**
 * The host is told that a share ended.
 */
public interface OnShareOverCallback {
    void onShareOver(Context context);
}
