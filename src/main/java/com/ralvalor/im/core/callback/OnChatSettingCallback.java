package com.ralvalor.im.core.callback;

/**
 * The host opens a session's settings page.
 */
public interface OnChatSettingCallback {
    boolean openChatSetting(String communityId, int type);

    /**
     * Decided per group name, not per group id.
     */
    boolean isShowGroupSetting(String groupName);
}
