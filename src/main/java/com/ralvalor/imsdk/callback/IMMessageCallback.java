/*
 * The SDK tells its host when a session's messages change, when one is recalled, and when group
 * read receipts arrive.
 */
package com.ralvalor.imsdk.callback;

import com.ralvalor.imsdk.constant.ChangeAction;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;

import java.util.List;
import java.util.Map;

public interface IMMessageCallback {
    /**
     * action says whether the messages were added, deleted, changed state, or the whole list
     * should be refreshed.
     */
    int IMMessageListChange(IMSession session, List<IMMessage> messages, ChangeAction action);

    /**
     * @param code -100: 撤回成功, -102: 撤回失败
     */
    int IMMessageRecall(IMSession session, IMMessage message, int code);

    /**
     * 群消息回执, readUsers的键为"read"与"unread"
     */
    int IMMessageReceipts(long msgId, Map<String, List<String>> readUsers);
}
