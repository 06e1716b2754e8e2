package com.ralvalor.im.core.model.message;

/**
 * 自定义消息主体TalkCustomBean
 */
public class TalkCustomBean {
}
