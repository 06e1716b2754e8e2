package com.ralvalor.im.core.callback;

/**
 * The host shows a group's members to pick whom to remind (@).
 */
public interface OnChatAt2GroupCallBack {
    /**
     * The kit passes both the group's name and its id.
     */
    void go2AtGroupMembersList(String groupName, String groupId);
}
