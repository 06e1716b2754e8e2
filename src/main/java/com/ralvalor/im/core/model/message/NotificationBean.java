package com.ralvalor.im.core.model.message;

/**
 * New messages the host is asked to notify about instead of the kit.
 */
public class NotificationBean {
    private TalkSessionBean session;
    private int messageCount;
    private boolean atMe;

    /**
     * Stored as given; a zero or negative messageCount is not rejected.
     */
    public NotificationBean(TalkSessionBean session, int messageCount, boolean atMe) {
        this.session = session;
        this.messageCount = messageCount;
        this.atMe = atMe;
    }

    public TalkSessionBean getSession() {
        return session;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public boolean isAtMe() {
        return atMe;
    }
}
