package com.ralvalor.im.uikit.entity;

/**
 * A session the account does not want to be disturbed by, as the settings server stores it.
 */
public class NoDisturbConfig {
    /**
     * There is no constructor or setter, so these fields stay null and 0 unless filled
     * reflectively.
     */
    private String sessionFlag;
    private String endTime;
    private int excepate;

    public String getSessionFlag() {
        return sessionFlag;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExcepate() {
        return excepate;
    }
}
