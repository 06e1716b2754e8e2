/*
 * Holds one message's data for the screens: sender, receiver, session flag, state and type codes,
 * text content, failure code, display time, reminded accounts and an attached file. A copy
 * constructor duplicates all sixteen fields, and toString prints only the id, talk flag, type and
 * state.
 */
package com.ralvalor.im.core.model.message;

import com.ralvalor.im.core.model.message.file.FileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A message as the screens show it; the id is the SDK's local message id.
 */
public class TalkMessageBean implements Serializable {
    /**
     * The id is 0 until setId runs.
     */
    private long id;
    private String from;
    private String to;
    private String talkFlag;
    /**
     * All boolean flags are false in a bean built by the no-argument constructor.
     */
    private boolean groupMsg;
    private boolean mine;
    private boolean bomb;
    private boolean encrypted;
    private boolean checked;
    private int messageState;
    private int messageType;
    private String content;
    private int failCode;
    private long showTime;
    private List<String> atAccountList;
    private FileInfo fileInfo;

    public TalkMessageBean() {
    }

    /**
     * Copies every field of other one by one; a null other throws NullPointerException.
     */
    public TalkMessageBean(TalkMessageBean other) {
        id = other.id;
        from = other.from;
        to = other.to;
        talkFlag = other.talkFlag;
        groupMsg = other.groupMsg;
        mine = other.mine;
        bomb = other.bomb;
        encrypted = other.encrypted;
        checked = other.checked;
        messageState = other.messageState;
        messageType = other.messageType;
        content = other.content;
        failCode = other.failCode;
        showTime = other.showTime;
        // The list is shared, not copied, so adding an account to one bean's list shows in the
        // other too.
        atAccountList = other.atAccountList;
        // The FileInfo is shared as well, so progress set through the copy, e.g.
        // setTranslatePercent(50), is seen by the original.
        fileInfo = other.fileInfo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTalkFlag() {
        return talkFlag;
    }

    public void setTalkFlag(String talkFlag) {
        this.talkFlag = talkFlag;
    }

    public boolean isGroupMsg() {
        return groupMsg;
    }

    public void setGroupMsg(boolean groupMsg) {
        this.groupMsg = groupMsg;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getMessageState() {
        return messageState;
    }

    public void setMessageState(int messageState) {
        this.messageState = messageState;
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

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this bean.
     */
    public List<String> getAtAccountList() {
        return atAccountList;
    }

    public void setAtAccountList(List<String> atAccountList) {
        this.atAccountList = atAccountList;
    }

    /**
     * Null until setFileInfo runs, so reading file state without a check throws
     * NullPointerException.
     */
    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public String toString() {
        // Example output: TalkMessageBean{id=7, u1, type=1, state=2}; the talk flag is printed
        // without a label, and a null flag prints as null.
        return "TalkMessageBean{id=" + id + ", " + talkFlag + ", type=" + messageType + ", state=" + messageState + '}';
    }
}
