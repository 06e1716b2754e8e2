/*
 * Holds one conversation's data: the partner, the type, the last activity time, the unread count
 * and the last message. It has plain getters and setters and no checks. toString keeps only the
 * session flag and the unread count.
 */
package com.ralvalor.imsdk.model;

/**
 * A conversation: with one account (type 1), a group (type 2) or the resident assistant.
 */
public class IMSession {
    private String sessionFlag;
    private String imPartner;
    /**
     * Type 1 is a single account and 2 is a group, as the class comment says. IMMessage.isGroup
     * tests for the same value 2.
     */
    private int sessionType;
    private long lastTime;
    private int unreadCount;
    /**
     * The setter stores the message object itself, so later changes to that message show through
     * this session.
     */
    private IMMessage lastMessage;

    public String getSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(String sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public String getImPartner() {
        return imPartner;
    }

    public void setImPartner(String imPartner) {
        this.imPartner = imPartner;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public IMMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(IMMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String toString() {
        return "IMSession{" + sessionFlag + ", unread=" + unreadCount + '}';
    }
}
