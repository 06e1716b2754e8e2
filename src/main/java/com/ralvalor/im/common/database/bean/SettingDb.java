/*
 * One session's settings as stored in the t_setting table by SettingEntityDao: the unique
 * sessionFlag plus the receive and do-not-disturb modes; _id is not carried.
 */
package com.ralvalor.im.common.database.bean;

/**
 * description: 此类为设置相关
 */
public class SettingDb {
    private String sessionFlag;
    /**
     * Per SettingEntityBuilder, 0 means online and 1 offline; an unset field stays 0, which
     * matches the column default.
     */
    private int receiverMode;// 接收模式, 默认为在线接收
    private int disturbMode;// 消息免打扰， 默认为非免打扰


    public String getSessionFlag() {
        return sessionFlag;
    }

    public void setSessionFlag(String sessionFlag) {
        this.sessionFlag = sessionFlag;
    }

    public int getReceiverMode() {
        return receiverMode;
    }

    public void setReceiverMode(int receiverMode) {
        this.receiverMode = receiverMode;
    }

    public int getDisturbMode() {
        return disturbMode;
    }

    public void setDisturbMode(int disturbMode) {
        this.disturbMode = disturbMode;
    }

    @Override
    public String toString() {
        return "SettingDb{" +
                "sessionFlag='" + sessionFlag + '\'' +
                ", receiverMode=" + receiverMode +
                ", disturbMode=" + disturbMode +
                '}';
    }
}
