/*
 * A bean for one group_msg_state row: id holds its _id, so the row can be deleted after
 * processing, state_content holds its STATE_CONTENT text and update_type its UPDATE_TYPE.
 */
package com.ralvalor.imsdk.db.bean;

/**
 * A read-state batch waiting for the receipt service to take it.
 */
public class GroupMsgStateDb {
    private long id;
    private String state_content;
    //1: 已读状态变化
    private int update_type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getState_content() {
        return state_content;
    }

    public void setState_content(String state_content) {
        this.state_content = state_content;
    }

    public int getUpdate_type() {
        return update_type;
    }

    public void setUpdate_type(int update_type) {
        this.update_type = update_type;
    }
}
