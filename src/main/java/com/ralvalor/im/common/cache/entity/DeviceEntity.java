/*
 * A mutable holder for per-message attributes: sending device, platform, content type, an
 * @-mention flag, a file size and a face recognition score, each exposed through a plain getter
 * and setter.
 */
package com.ralvalor.im.common.cache.entity;

public class DeviceEntity {
    /*消息发送设备:0：android	1：ios   2：winphone   3：pc  4:其他*/
    private int  deviceType;
    /*用户所在平台 0：政务   2：行业  */
    private int  platformType;
    /*扩展字段式;0：文本   1：图片   2：语音   3：视频*/
    private int  extType;
    /*文本类型消息是否有艾特;1：有   0：无*/
    private int  hasAt;
    private int  fileSize;
    /*人脸识别分数 */
    private double  faceSize;

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Any int is stored as given; codes outside the listed ones are not rejected.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getExtType() {
        return extType;
    }

    public void setExtType(int extType) {
        this.extType = extType;
    }

    public int getHasAt() {
        return hasAt;
    }

    /**
     * Treated as a 1/0 flag, but any int is accepted.
     */
    public void setHasAt(int hasAt) {
        this.hasAt = hasAt;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public double getFaceSize() {
        return faceSize;
    }

    public void setFaceSize(double faceSize) {
        this.faceSize = faceSize;
    }

    @Override
    public String toString() {
        // Only deviceType, platformType and extType appear, each wrapped in single quotes although
        // they are ints; hasAt, fileSize and faceSize are left out.
        return "DeviceEntity{" +
                "deviceType='" + deviceType + '\'' +
                ", platformType='" + platformType + '\'' +
                ", extType='" + extType + '\'' +
                '}';
    }
}
