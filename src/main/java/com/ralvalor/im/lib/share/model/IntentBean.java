/*
 * Immutable, serializable snapshot of what an incoming share carries. The share screen builds it
 * from the intent and hands it to the presenter when a non-forward share is confirmed.
 */
package com.ralvalor.im.lib.share.model;

import java.io.Serializable;
import java.util.List;

/**
 * What another app shares: its action, MIME type, text and the addresses of its files.
 */
public class IntentBean implements Serializable {
    private final String action;
    private final String type;
    private final String content;
    /**
     * As the share screen builds it, this holds the string form of each stream URI. It is an empty
     * list, not null, when the share has no files.
     */
    private final List<String> uriArrayList;

    public IntentBean(String action, String type, String content, List<String> uriArrayList) {
        this.action = action;
        this.type = type;
        this.content = content;
        this.uriArrayList = uriArrayList;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<String> getUriArrayList() {
        return uriArrayList;
    }
}
