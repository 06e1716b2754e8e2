package com.ralvalor.imsdk.security;

/**
 * A file server signature: the id and secret it was made for and the signature itself.
 */
public class SignResult {
    private boolean success;
    private String userId;
    private String secret;
    private String sign;

    public SignResult(boolean success, String userId, String secret, String sign) {
        this.success = success;
        this.userId = userId;
        this.secret = secret;
        this.sign = sign;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getUserId() {
        return userId;
    }

    public String getSecret() {
        return secret;
    }

    public String getSign() {
        return sign;
    }
}
