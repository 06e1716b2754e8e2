/*
 * Holds a message's data as plain fields with getters and setters, plus named type and state
 * codes. isGroup derives a flag from sessionType. fileInfo links to an IMFileInfo whose transient
 * message field points back here, so both sides of the pair must be set to keep them consistent.
 * toString prints only the ids, the session flag, the type and the state.
 */
package com.ralvalor.imsdk.model;

import java.util.List;

/**
 * A message as the SDK stores it. The id is local; the server id is 0 until the server took it.
 */
public class IMMessage {
    /**
     * Only three message type codes are named here. Other codes, such as the file types stored in
     * IMFileInfo, are plain ints elsewhere.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_AT_TEXT = 14;
    public static final int TYPE_NOTIFY = 101;

    /**
     * -1 differs from every send state. Note that a newly built IMMessage has messageState 0,
     * which equals STATE_SEND_FAILED, until a setter changes it.
     */
    public static final int STATE_DEFAULT = -1;
    public static final int STATE_SEND_FAILED = 0;
    public static final int STATE_SENDING = 1;
    public static final int STATE_SEND_SUCCESS = 2;
    /**
     * The values between SEND_SUCCESS and RECALL_SUCCESS are not named in this class.
     */
    public static final int STATE_RECALL_SUCCESS = 7;

    /**
     * The field name starts with capital letters, which gives the accessor names getIMMessageId
     * and setIMMessageId.
     */
    private long IMMessageId;
    private long serverId;
    private String sessionFlag;
    private String sender;
    private String receiver;
    private int sessionType;
    private int messageType;
    private String content;
    private int messageState;
    private int failCode;
    private boolean mine;
    private boolean bomb;
    private boolean encrypted;
    private long showTime;
    private int extraState;
    /**
     * Nothing in this class initializes the list, so it stays null until setAtAccounts is called.
     * The setter keeps the caller's list object as given.
     */
    private List<String> atAccounts;
    /**
     * The setter stores the reference it is given. Setting this does not set the file's message
     * field, so that back link is a separate step.
     */
    private IMFileInfo fileInfo;

    public long getIMMessageId() {
        return IMMessageId;
    }

    public void setIMMessageId(long IMMessageId) {
        this.IMMessageId = IMMessageId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(String sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Group means sessionType 2, the same value IMSession's comment gives for groups. Any other
     * value, including the default 0, reads as not a group.
     */
    public boolean isGroup() {
        return sessionType == 2;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
    }

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public boolean isMine() {
        return mine;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public boolean isBomb() {
        return bomb;
    }

    public void setBomb(boolean bomb) {
        this.bomb = bomb;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    /**
     * 1: somebody was reminded (@) with this message
     */
    public int getExtraState() {
        return extraState;
    }

    public void setExtraState(int extraState) {
        this.extraState = extraState;
    }

    public List<String> getAtAccounts() {
        return atAccounts;
    }

    public void setAtAccounts(List<String> atAccounts) {
        this.atAccounts = atAccounts;
    }

    public IMFileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(IMFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public String toString() {
        // Content, sender and receiver are left out, so log lines show only the identifiers and
        // the state.
        return "IMMessage{id=" + IMMessageId + ", serverId=" + serverId + ", " + sessionFlag
                + ", type=" + messageType + ", state=" + messageState + '}';
    }
}
