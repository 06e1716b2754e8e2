/*
 * An immutable holder for a shared web page's text, address and title and a picture's address;
 * each value is set once in the constructor and read through getters.
 */
package com.ralvalor.im.lib.filemanage.model;

/**
 * A shared web page: its text, address, title and a picture's address.
 */
public class ShareInfo {
    private final String content;
    private final String webUrl;
    private final String title;
    private final String fileUri;

    /**
     * The arguments are stored as given; none is checked for null.
     */
    public ShareInfo(String content, String webUrl, String title, String fileUri) {
        this.content = content;
        this.webUrl = webUrl;
        this.title = title;
        this.fileUri = fileUri;
    }

    public String getContent() {
        return content;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getFileUri() {
        return fileUri;
    }
}
