/*
 * Declares one callback taking a config id, a flag named isFromMe, and the config as a string.
 */
package com.ralvalor.im.core.callback;

import androidx.annotation.NonNull;

public interface UpDateSessionConfigCallback {
    void upDate(@NonNull String configId, @NonNull boolean isFromMe, @NonNull String strConfig);
}
