/*
 * Login reply body; the server time is its only field.
 */
package com.ralvalor.imsdk.http.result;

public class LoginResult {
    //服务器时间
    private long sst;

    public long getSst() {
        return sst;
    }
}
