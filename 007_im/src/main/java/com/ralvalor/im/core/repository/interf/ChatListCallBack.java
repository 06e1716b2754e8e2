package com.ralvalor.im.core.repository.interf;

/**
 * What the chat screens share of a conversation.
 */
public interface ChatListCallBack {
}
