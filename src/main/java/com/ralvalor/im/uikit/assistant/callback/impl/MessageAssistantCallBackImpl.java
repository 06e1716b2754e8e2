/*
 * Loads the message assistant's session page by page into a MessageAssistantAdapter for the
 * current screen. initChatParam reads the talker id and type from the screen's extras, sets the
 * title, builds a fresh adapter and loads the newest page. The id and type together give the
 * session flag used for every request. Each reply goes in front of the list, so older pages stack
 * above newer ones. Loading the newest page also clears the session's unread count, and
 * downRefreshList picks the page before the oldest message shown.
 */
package com.ralvalor.im.uikit.assistant.callback.impl;

import android.os.Bundle;

import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.assistant.adapter.MessageAssistantAdapter;
import com.ralvalor.im.uikit.assistant.callback.MessageAssistantCallBack;
import com.ralvalor.im.uikit.assistant.presenter.MessageAssistantPresenter;
import com.ralvalor.im.uikit.assistant.view.vu.MessageAssistantVu;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * The message assistant's session (the reminders the IM core keeps for the account) for the screen
 * on show: its pages of messages, oldest first; showing them clears its unread count.
 */
public class MessageAssistantCallBackImpl implements MessageAssistantCallBack {
    /**
     * This is the number of messages asked for per request.
     */
    private static final int PAGE_SIZE = 20;

    private final ProxyRepository proxyRepository;
    private final DiskDataStore diskDataStore;
    private final UserCache userCache;

    private String talkId;
    private int talkType;
    private MessageAssistantVu vu;
    private MessageAssistantPresenter presenter;
    private MessageAssistantAdapter adapter;

    @Inject
    public MessageAssistantCallBackImpl(ProxyRepository proxyRepository, DiskDataStore diskDataStore, UserCache userCache) {
        this.proxyRepository = proxyRepository;
        this.diskDataStore = diskDataStore;
        this.userCache = userCache;
    }

    @Override
    public void initChatParam(Bundle args, MessageAssistantVu vu, MessageAssistantPresenter presenter) {
        this.talkId = args.getString(IntentParam.PARAM_SESSION_ID);
        // Without a type extra, the session is taken as the assistant type.
        this.talkType = args.getInt(IntentParam.PARAM_SESSION_TYPE, IntentParam.SESSION_TYPE_ASS);
        this.vu = vu;
        this.presenter = presenter;
        vu.setTitle(CommonTool.getString(R.string.im_uikit_assistant_title));
        // A new adapter is made on every call; loadMessages tells replies meant for an older
        // adapter apart from current ones.
        adapter = buildAdapter();
        vu.setAdapter(adapter);
        loadMessages(0);
    }

    @Override
    public String getTalkId() {
        return talkId;
    }

    @Override
    public int getTalkType() {
        return talkType;
    }

    @Override
    public MessageAssistantAdapter buildAdapter() {
        return new MessageAssistantAdapter(new ArrayList<TalkMessageBean>(), presenter);
    }

    /**
     * The page before firstSelfId, or the last page (then its unread count clears) for 0.
     */
    @Override
    public void loadMessages(final long firstSelfId) {
        final String flag = ToolUtils.getSessionTag(talkId, talkType);
        // This is the adapter at call time. If initChatParam has replaced it before the reply
        // arrives, the reply fills only that old list and neither scrolls nor stops the refresh.
        final MessageAssistantAdapter shown = adapter;
        proxyRepository.getMessageList(flag, 1, firstSelfId, PAGE_SIZE, new Subscriber<List<TalkMessageBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Load assistant messages failed. " + e.getMessage());
            }

            @Override
            public void onNext(List<TalkMessageBean> list) {
                // The newest page replaces the whole list and resets the unread count.
                if (firstSelfId == 0) {
                    shown.getDatas().clear();
                    proxyRepository.clearUnReadMsgCount(flag, ImUiKit.<Integer>logging("Clear assistant unread"));
                }
                shown.getDatas().addAll(0, list);
                shown.notifyDataSetChanged();
                if (shown == adapter) {
                    // Example: with 20 messages shown and a page of 20 older ones arriving, the
                    // list holds 40 and position 20 (the message that was first) is selected, so
                    // the view stays put. A newest page of 15 selects 14, the last message. An
                    // empty newest page gives -1, which setListSelection ignores.
                    vu.setListSelection(firstSelfId == 0 ? shown.getItemCount() - 1 : list.size());
                    vu.stopRefresh();
                }
            }
        });
    }

    @Override
    public void downRefreshList() {
        List<TalkMessageBean> datas = adapter.getDatas();
        // An empty list asks for the newest page again; otherwise the request is for the page
        // before the id of the first, oldest message shown.
        loadMessages(datas.isEmpty() ? 0 : datas.get(0).getId());
    }
}
