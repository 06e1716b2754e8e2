package com.ralvalor.im.core.push.bean;

/**
 * A notice of the push channel: its type (updateTop, deleteTop, updateNoDisturb,
 * deleteNoDisturb, im) and its message, for settings the session flag.
 */
public class MxPushBean {
    public static final String TYPE_IM = "im";

    /**
     * Nothing in this class assigns type or message, so they stay null until filled from outside
     * its methods.
     */
    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
