/*
 * A bean for one group_read row, written by ImSdkDbUtils.saveGroupRead in field order: the
 * message's server id, the read and unread lists as stored text, and the insert time.
 */
package com.ralvalor.imsdk.db.bean;

/**
 * Who has read a group message and who has not.
 */
public class GroupReadDb {
    /**
     * Matches GROUP_SERVER_ID, the column that getReadQuery and getGroupReadUpdate look rows up
     * by.
     */
    private long group_server_id;
    private String read_list;
    private String unread_list;
    private long insert_time;

    public long getGroup_server_id() {
        return group_server_id;
    }

    public void setGroup_server_id(long group_server_id) {
        this.group_server_id = group_server_id;
    }

    public String getRead_list() {
        return read_list;
    }

    public void setRead_list(String read_list) {
        this.read_list = read_list;
    }

    public String getUnread_list() {
        return unread_list;
    }

    public void setUnread_list(String unread_list) {
        this.unread_list = unread_list;
    }

    public long getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(long insert_time) {
        this.insert_time = insert_time;
    }
}
