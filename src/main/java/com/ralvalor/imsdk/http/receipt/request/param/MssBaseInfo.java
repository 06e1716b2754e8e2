/*
 * Item of the keys list in MssBatchUpdateRequest and of MssBatchResult's fail result. Both ids are
 * kept as strings, so a numeric server id is set as text.
 */
package com.ralvalor.imsdk.http.receipt.request.param;

/**
 * One group message: its group and server id.
 */
public class MssBaseInfo {
    private String groupid;
    private String messageid;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }
}
