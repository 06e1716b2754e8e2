package com.ralvalor.im.core.callback;

/**
 * Whether the host's audio or video call is going on.
 */
public interface OnAudioRecordCallback {
    /**
     * Returns true while the host's audio or video call is going on.
     */
    boolean isAudioWorking();
}
