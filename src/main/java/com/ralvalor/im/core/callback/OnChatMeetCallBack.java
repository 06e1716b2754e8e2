/*
 * Hands call and meeting actions for a session, named by communityId, to the host app.
 */
package com.ralvalor.im.core.callback;

/**
 * The host's calls and meetings.
 */
public interface OnChatMeetCallBack {
    void startCallback(String communityId, int type);

    void startVoice(String communityId, int conference);

    void addMeeting(String communityId, String conferenceId);
}
