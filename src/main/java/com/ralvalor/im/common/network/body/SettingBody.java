package com.ralvalor.im.common.network.body;

/**
 * A session setting of an account kept on the settings server: on top, or do not disturb until
 * endTime (excepate: whether reminders of @ still come through).
 */
public class SettingBody {
    /**
     * Gson sends the fields by name; renaming one changes the JSON key the settings server reads.
     */
    private String userId;
    private String sessionFlag;
    private String endTime;
    private int excepate;

    public SettingBody(String userId, String sessionFlag, String endTime, int excepate) {
        this.userId = userId;
        this.sessionFlag = sessionFlag;
        this.endTime = endTime;
        this.excepate = excepate;
    }
}
