package com.ralvalor.imsdk.http.result;

/**
 * Reply to a send: value is the server id the message got.
 */
public class NormalResult<T> {
    private String value;
    private T ext;

    /**
     * Returns value as the string received, with no conversion.
     */
    public String getValueLong() {
        return value;
    }

    public T getExt() {
        return ext;
    }
}
