package com.ralvalor.imsdk.http.receipt.request;

/**
 * Read states of one account; keys is the JSON text of a list of MssBaseInfo.
 */
public class MssBatchUpdateRequest {
    /**
     * Keys is stored as text that is already serialized, not as a list.
     */
    private String accountid;
    private String keys;

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getKeys() {
        return keys;
    }

    /**
     * Callers pass JSON text they built themselves; this setter does not serialize.
     */
    public void setKeys(String keys) {
        this.keys = keys;
    }
}
