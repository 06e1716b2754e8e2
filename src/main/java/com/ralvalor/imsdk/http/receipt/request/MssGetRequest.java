/*
 * Body of a read query built by RequestFactory.buildMssRead: the group id and the message's server
 * id, both as text.
 */
package com.ralvalor.imsdk.http.receipt.request;

public class MssGetRequest {
    private String groupid;
    private String messageid;

    public MssGetRequest(String groupid, String messageid) {
        this.groupid = groupid;
        this.messageid = messageid;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getMessageid() {
        return messageid;
    }
}
