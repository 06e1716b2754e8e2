/*
 * Identity sent inside a login request: the card id and the account.
 */
package com.ralvalor.imsdk.http.param;

public class Info {
    private String cardId;
    private String account;

    public Info(String cardId, String account) {
        this.cardId = cardId;
        this.account = account;
    }
}
