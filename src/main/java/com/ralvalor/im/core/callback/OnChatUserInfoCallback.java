package com.ralvalor.im.core.callback;

/**
 * The host opens an account's details page.
 */
public interface OnChatUserInfoCallback {
    /**
     * Only a communityId is passed, with no session type.
     */
    boolean openChatUserInfo(String communityId);
}
