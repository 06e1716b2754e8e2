/*
 * Nests two events: one wraps a push payload of settings, and the other reports a change to one
 * session's setting, named by its talk flag.
 */
package com.ralvalor.im.core.model.event;

import com.ralvalor.im.core.push.bean.MxPushBean;

/**
 * Bus events about session settings.
 */
public class IMProxyUpdateSession {

    /**
     * A settings notice the push channel brought.
     */
    public static class UpDateConfigInformation {
        private MxPushBean content;

        /**
         * The payload is fixed at construction and has no setter.
         */
        public UpDateConfigInformation(MxPushBean content) {
            this.content = content;
        }

        public MxPushBean getContent() {
            return content;
        }
    }

    /**
     * A session's setting changed; message says which: top, disturb, save or draft.
     */
    public static class UpDateSessionConfig {
        /**
         * talkFlag picks the session, and message says which setting is meant. setting and save
         * are two separate flags, and both stay false until set.
         */
        private String talkFlag;
        private boolean setting;
        private String message;
        private boolean save;

        public String getTalkFlag() {
            return talkFlag;
        }

        public void setTalkFlag(String talkFlag) {
            this.talkFlag = talkFlag;
        }

        public boolean isSetting() {
            return setting;
        }

        public void setSetting(boolean setting) {
            this.setting = setting;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public boolean isSave() {
            return save;
        }

        public void setSave(boolean save) {
            this.save = save;
        }
    }
}
