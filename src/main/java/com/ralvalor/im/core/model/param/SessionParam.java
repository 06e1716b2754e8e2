/*
 * Holds one session's local settings, keyed by sessionFlag. Every field is read and written
 * through plain getters and setters, with no checks.
 */
package com.ralvalor.im.core.model.param;

/**
 * One session's settings, under its flag (ToolUtils.getSessionTag): on top, do not disturb,
 * receive mode and the draft.
 */
public class SessionParam {
    private String sessionFlag;
    private boolean top;
    private boolean noDisturb;
    private boolean receiveMode;
    private String draftContent;
    private long draftTime;

    /**
     * Leaves every field at its default, so the flag and the settings can be set one at a time.
     */
    public SessionParam() {
    }

    /**
     * Sets only the flag, top and no-disturb; receiveMode starts false, the draft null and
     * draftTime 0.
     */
    public SessionParam(String sessionFlag, boolean top, boolean noDisturb) {
        this.sessionFlag = sessionFlag;
        this.top = top;
        this.noDisturb = noDisturb;
    }

    public String getSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(String sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(boolean noDisturb) {
        this.noDisturb = noDisturb;
    }

    public boolean isReceiveMode() {
        return receiveMode;
    }

    public void setReceiveMode(boolean receiveMode) {
        this.receiveMode = receiveMode;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    @Override
    public String toString() {
        // The draft text and time are left out, so logging a SessionParam never prints what the
        // user typed.
        return "SessionParam{" + sessionFlag + ", top=" + top + ", noDisturb=" + noDisturb
                + ", receiveMode=" + receiveMode + '}';
    }
}
