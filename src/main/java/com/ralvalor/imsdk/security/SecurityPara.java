/*
 * Carries four values that only the constructor sets. There are getters and no setters, so an
 * instance does not change after it is built.
 */
package com.ralvalor.imsdk.security;

/**
 * Who a text or file is encrypted for or decrypted from.
 */
public class SecurityPara {
    private String person;
    private boolean group;
    private long msgId;
    private String user;

    public SecurityPara(String person, boolean group, long msgId, String user) {
        this.person = person;
        this.group = group;
        this.msgId = msgId;
        this.user = user;
    }

    public String getPerson() {
        return person;
    }

    public boolean isGroup() {
        return group;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getUser() {
        return user;
    }
}
