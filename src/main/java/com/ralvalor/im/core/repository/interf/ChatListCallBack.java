package com.ralvalor.im.core.repository.interf;

import android.content.Intent;
import android.os.Bundle;

import com.ralvalor.im.core.model.message.MeetInfo;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.uikit.ui.adapter.ChatListAdapter;
import com.ralvalor.im.uikit.ui.presenter.ChatListPresenter;
import com.ralvalor.im.uikit.ui.view.vu.ChatListVu;

import java.util.List;

/**
 * What the chat screens share of a conversation. One instance serves every chat screen: it holds
 * the conversation of the screen on show, which hands it over in initChatParam and takes it back in
 * leaveChat.
 */
public interface ChatListCallBack {

    /**
     * The screen shows: args hold talkerId and talkType (IntentParam).
     */
    void initChatParam(Bundle args, ChatListVu vu, ChatListPresenter presenter);

    /**
     * The screen leaves: its draft is saved and its messages notify again. The conversation stays
     * for what a picker the screen opened gives back.
     */
    void leaveChat(ChatListPresenter presenter);

    /**
     * This is the talker of the conversation that the last initChatParam handed over. leaveChat
     * leaves it in place.
     */
    String getTalkId();

    /**
     * This is the talk type from the same args as getTalkId, and it follows the same lifetime.
     */
    int getTalkType();

    ChatListAdapter buildAdapter();

    /**
     * The page of messages before firstSelfId, or the last page for 0.
     */
    void loadMessages(long firstSelfId);

    void downRefreshList();

    int getMessageSize();

    boolean sendTextMessage(String text);

    void sendFileMessage(List<FileInfo> infos);

    void sendVoiceMessage(String file, int timeLen);

    void startToOptionView(int action, OptionBean bean);

    /**
     * Opens the picker of Constant.RESULT_CODE_ALBUM, _CAMERA, _VIDEO or _FILE for the screen.
     */
    void startPicker(int requestCode);

    /**
     * Sends what the picker of requestCode gave.
     */
    void onPickerResult(int requestCode, int resultCode, Intent data);

    /**
     * The host picked a member of group sessionId for the @ the user typed.
     */
    void addAtMember(String sessionId, String account, String name);

    /**
     * The host tells of a meeting in a session; its chat shows it in the banner, now or when opened.
     */
    void showMeet(MeetInfo meetInfo);

    /**
     * The banner was tapped: the host gets the meeting of the chat on show.
     */
    void addMeeting();
}
