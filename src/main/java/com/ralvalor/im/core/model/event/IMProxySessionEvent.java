/*
 * Nests the session events: create, delete and refresh share SessionEvent's talk id and session
 * bean and differ only by class, while RefreshSessionListEvent carries no data.
 */
package com.ralvalor.im.core.model.event;

import com.ralvalor.im.core.model.message.TalkSessionBean;

/**
 * Bus events about sessions.
 */
public class IMProxySessionEvent {

    /**
     * talkId and sessionBean are set separately, so either may be null on a received event.
     */
    public static class SessionEvent {
        private String talkId;
        private TalkSessionBean sessionBean;

        public String getTalkId() {
            return talkId;
        }

        public void setTalkId(String talkId) {
            this.talkId = talkId;
        }

        public TalkSessionBean getSessionBean() {
            return sessionBean;
        }

        public void setSessionBean(TalkSessionBean sessionBean) {
            this.sessionBean = sessionBean;
        }
    }

    public static class CreateNewSessionEvent extends SessionEvent {
    }

    public static class DeleteSessionEvent extends SessionEvent {
    }

    public static class RefreshSessionEvent extends SessionEvent {
    }

    public static class RefreshSessionListEvent {
    }
}
