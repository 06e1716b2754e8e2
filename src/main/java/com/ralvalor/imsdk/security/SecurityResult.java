package com.ralvalor.imsdk.security;

/**
 * Code 0: done, the result holds the new text or path.
 */
public class SecurityResult {
    private int code;
    private String result;

    /**
     * The result stays null until setResult fills it. Check the code before reading it.
     */
    public SecurityResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
