package com.ralvalor.imsdk.security;

/**
 * A file server signature: the user it was made for, when, and the signature itself.
 */
public class SignResult {
    private boolean success;
    private String userId;
    private String time;
    private String sign;

    /**
     * There are no setters. The time is kept as the text it was given and is never parsed.
     */
    public SignResult(boolean success, String userId, String time, String sign) {
        this.success = success;
        this.userId = userId;
        this.time = time;
        this.sign = sign;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public String getTime() {
        return time;
    }

    public String getSign() {
        return sign;
    }
}
