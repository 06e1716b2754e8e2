package com.ralvalor.im.core.model.param;

/**
 * Whether new messages remind at all, and by sound and by vibration.
 */
public class RemindParam {
    private boolean open;
    private boolean voice;
    private boolean vibrate;

    /**
     * voice and vibrate are kept even when open is false; nothing here makes them depend on it.
     */
    public RemindParam(boolean open, boolean voice, boolean vibrate) {
        this.open = open;
        this.voice = voice;
        this.vibrate = vibrate;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isVoice() {
        return voice;
    }

    public boolean isVibrate() {
        return vibrate;
    }
}
