package com.ralvalor.im.core.model.message;

/**
 * A notice the host puts into a session, e.g. who joined a group.
 */
public class TalkNotifyBean {
    private String content;

    /**
     * Stores the content as given, with no check for null or empty.
     */
    public TalkNotifyBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
