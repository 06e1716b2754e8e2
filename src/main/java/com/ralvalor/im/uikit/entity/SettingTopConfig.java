package com.ralvalor.im.uikit.entity;

/**
 * A session the account keeps on top, as the settings server stores it.
 */
public class SettingTopConfig {
    /**
     * There is no setter, so sessionFlag stays null unless it is filled reflectively.
     */
    private String sessionFlag;

    public String getSessionFlag() {
        return sessionFlag;
    }
}
