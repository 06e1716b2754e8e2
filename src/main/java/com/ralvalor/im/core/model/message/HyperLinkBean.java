/*
 * Holds one link's text with its start and end positions. All fields are private, with no
 * accessors.
 */
package com.ralvalor.im.core.model.message;

public class HyperLinkBean {
    // 链接名称
    private String hyperlink;
    // 起始位置
    private int startPos;
    // 结束位置
    private int endPos;
}
