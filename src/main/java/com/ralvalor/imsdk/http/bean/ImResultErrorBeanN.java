package com.ralvalor.imsdk.http.bean;

/**
 * Error body of the IM server: a code and the extension of the failed request.
 */
public class ImResultErrorBeanN<T> {
    private int code;
    /**
     * T is the extension type of the request, such as Ext with its flag id.
     */
    private T ext;

    public int getCode() {
        return code;
    }

    public T getExt() {
        return ext;
    }
}
