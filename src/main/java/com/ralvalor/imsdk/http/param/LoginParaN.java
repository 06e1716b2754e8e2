/*
 * Login request body: the account identity and the extension text sent with it.
 */
package com.ralvalor.imsdk.http.param;

import com.ralvalor.imsdk.http.bean.ImRequestBeanN;

public class LoginParaN extends ImRequestBeanN {
    private Info info;
    private String ext;

    public LoginParaN(Info info, String ext) {
        this.info = info;
        this.ext = ext;
    }
}
