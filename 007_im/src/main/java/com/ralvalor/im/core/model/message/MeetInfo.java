package com.ralvalor.im.core.model.message;

/**
 * A meeting going on in a session.
 */
public class MeetInfo {
    private String communityId;
    private String conferenceId;

    public MeetInfo(String communityId, String conferenceId) {
        this.communityId = communityId;
        this.conferenceId = conferenceId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getConferenceId() {
        return conferenceId;
    }
}
