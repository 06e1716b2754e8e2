package com.ralvalor.im.core.model.message;

/**
 * A meeting going on in a session, as the chat's banner shows it: a state of 0 means none (the
 * banner hides), title is its line and tips its hint, e.g. when it started.
 */
public class MeetInfo {
    private String communityId;
    private String conferenceId;
    private int state;
    private String title;
    private String tips;

    /**
     * No check ties state 0 to an empty title or tips; the banner rule rests on state alone.
     */
    public MeetInfo(String communityId, String conferenceId, int state, String title, String tips) {
        this.communityId = communityId;
        this.conferenceId = conferenceId;
        this.state = state;
        this.title = title;
        this.tips = tips;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }
}
