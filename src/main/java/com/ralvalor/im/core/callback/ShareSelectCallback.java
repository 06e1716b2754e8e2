package com.ralvalor.im.core.callback;

/**
 * The host's hook into the share picker.
 */
public interface ShareSelectCallback {
}
