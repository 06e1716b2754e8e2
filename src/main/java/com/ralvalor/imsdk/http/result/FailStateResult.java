package com.ralvalor.imsdk.http.result;

/**
 * A group state the server did not take.
 */
public class FailStateResult {
    private String content;
    /**
     * Code has no getter, so only content reaches callers.
     */
    private int code;

    public String getContent() {
        return content;
    }
}
