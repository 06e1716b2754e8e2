package com.ralvalor.im.lib.share.model;

import java.io.Serializable;

/**
 * Somebody to share with: an account (type 1) or a group (type 2).
 */
public class ShareBean implements Serializable {
    private String account;
    /**
     * 1 for an account, 2 for a group; passed on as the talk type when the account is looked up.
     */
    private int type;

    public ShareBean(String account, int type) {
        this.account = account;
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public int getType() {
        return type;
    }
}
