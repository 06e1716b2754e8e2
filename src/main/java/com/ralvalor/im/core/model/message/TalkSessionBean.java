/*
 * Holds one session's data for the screens: the other account or group, its flag and type, last
 * activity time, unread count and last message. toString shows only the flag and the unread count.
 */
package com.ralvalor.im.core.model.message;

/**
 * A session as the screens show it. The talker is the other account or the group; the flag is
 * ToolUtils.getSessionTag(talker, type).
 */
public class TalkSessionBean {
    private String talkerAccount;
    private String talkFlag;
    //1: 单聊 2: 群聊 201: 消息助手
    private int talkType;
    /**
     * lastTime is a plain long set by the caller; this class applies no unit or ordering to it.
     */
    private long lastTime;
    private int notReadCount;
    /**
     * lastMessage is held by reference, so changes made elsewhere to that TalkMessageBean show
     * here too.
     */
    private TalkMessageBean lastMessage;

    public String getTalkerAccount() {
        return talkerAccount;
    }

    public void setTalkerAccount(String talkerAccount) {
        this.talkerAccount = talkerAccount;
    }

    public String getTalkFlag() {
        return talkFlag;
    }

    public void setTalkFlag(String talkFlag) {
        this.talkFlag = talkFlag;
    }

    public int getTalkType() {
        return talkType;
    }

    public void setTalkType(int talkType) {
        this.talkType = talkType;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }

    public TalkMessageBean getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(TalkMessageBean lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public String toString() {
        // Example: flag "g1" with 3 unread prints TalkSessionBean{g1, notRead=3}.
        return "TalkSessionBean{" + talkFlag + ", notRead=" + notReadCount + '}';
    }
}
