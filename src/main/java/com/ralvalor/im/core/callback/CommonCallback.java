package com.ralvalor.im.core.callback;

import android.content.Context;

/**
 * Common functions the host provides: location, contacts and search pages, menus.
 */
public interface CommonCallback {
    /**
     * Whether another client logging in with the same account is checked.
     */
    boolean isEnableCheckMultiClientLogin();

    void startLocation(String communityId);

    /**
     * type and sessionId tell the host which session's contacts to show.
     */
    void callSessionContact(Context context, int type, String sessionId);

    void callSessionSearch(Context context, String type, int searchType, String groupId);

    int[] getCancelBottomMenuId(String userNumber, int userRole);
}
