/*
 * Binds one chat screen to a lazily built ChatListCallBack, with the activity acting as its own
 * ChatListPresenter and forwarding nearly every request to that callback. On each resume it passes
 * the intent's extras, the Vu and itself to initChatParam. On each pause it calls leaveChat, so
 * the callback serves this screen only while it is in front. The album, camera, file and video
 * pickers all start through startPicker with a constant per source, and their results come back
 * through onActivityResult to onPickerResult. Settings, location, call and voice requests go to
 * the IMUiKitProxyImpl singleton with the conversation's id and type read from the callback.
 */
package com.ralvalor.im.uikit.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.repository.interf.ChatListCallBack;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.lib.action.bean.OptionBean;
import com.ralvalor.im.uikit.action.media.ReceiverModeManger;
import com.ralvalor.im.uikit.base.ImBaseActivity;
import com.ralvalor.im.uikit.constans.Constant;
import com.ralvalor.im.uikit.ui.presenter.ChatListPresenter;
import com.ralvalor.im.uikit.ui.view.ViewChatList;
import com.ralvalor.im.uikit.ui.view.vu.ChatListVu;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.List;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * The chat: the messages of one conversation (extras talkerId and talkType, IntentParam) and the
 * input that sends to it.
 */
public class ChatListActivity extends ImBaseActivity<ChatListPresenter, ChatListVu> implements ChatListPresenter {

    /**
     * Lazy, so the callback is only built on the first get(). It stays null when onBindView
     * returned before injecting, which is the case the null checks in onResume, onPause and
     * onActivityResult cover.
     */
    @Inject
    Lazy<ChatListCallBack> chatListCallBack;

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Without a component nothing can be injected, so the screen closes at once and
        // chatListCallBack is left null.
        if (mComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            finish();
            return;
        }
        mComponent.inject(this);
        new ReceiverModeManger().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatListCallBack != null) {
            Bundle extras = getIntent().getExtras();
            // This runs on every resume, so the callback is bound again to this Vu and presenter
            // after a picker or another screen returns. An intent without extras gets an empty
            // Bundle, so initChatParam never receives null.
            chatListCallBack.get().initChatParam(extras == null ? new Bundle() : extras, getVu(), this);
        }
    }

    @Override
    protected void onPause() {
        if (chatListCallBack != null) {
            // Called before super.onPause, as the counterpart of initChatParam in onResume.
            chatListCallBack.get().leaveChat(this);
        }
        super.onPause();
    }

    @NonNull
    @Override
    protected Class<? extends ChatListVu> getVuClass() {
        return ViewChatList.class;
    }

    @NonNull
    @Override
    protected ChatListPresenter getPresenter() {
        // The activity itself is the presenter the Vu talks to.
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getTalkFlag() {
        // The session tag comes from the callback's talk id and type. Like the other forwarding
        // methods this calls get() with no null check, so it needs injection to have run.
        return ToolUtils.getSessionTag(chatListCallBack.get().getTalkId(), chatListCallBack.get().getTalkType());
    }

    @Override
    public int getMessageSize() {
        return chatListCallBack.get().getMessageSize();
    }

    @Override
    public void downRefreshList() {
        chatListCallBack.get().downRefreshList();
    }

    @Override
    public boolean sendTextMessage(String str) {
        return chatListCallBack.get().sendTextMessage(str);
    }

    @Override
    public void sendFileMessage(List<FileInfo> infos) {
        chatListCallBack.get().sendFileMessage(infos);
    }

    @Override
    public void sendVoiceMessage(String file, int timeLen) {
        chatListCallBack.get().sendVoiceMessage(file, timeLen);
    }

    @Override
    public void startToOptionView(int action, OptionBean bean) {
        chatListCallBack.get().startToOptionView(action, bean);
    }

    @Override
    public void startToAlbum() {
        // The four picker methods share startPicker and differ only in the Constant passed.
        // Whatever the picker returns arrives through onActivityResult.
        chatListCallBack.get().startPicker(Constant.RESULT_CODE_ALBUM);
    }

    @Override
    public void startToCamera() {
        chatListCallBack.get().startPicker(Constant.RESULT_CODE_CAMERA);
    }

    @Override
    public void startToFileExplorer() {
        chatListCallBack.get().startPicker(Constant.RESULT_CODE_FILE);
    }

    @Override
    public void startToVideo() {
        chatListCallBack.get().startPicker(Constant.RESULT_CODE_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatListCallBack != null) {
            // Every result is passed on whatever its request code, and the callback decides which
            // ones it handles.
            chatListCallBack.get().onPickerResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void startSetting() {
        // The chat settings are opened by the proxy, identified only by the talk id and type.
        IMUiKitProxyImpl.getInstance().openChatSettingCallback(chatListCallBack.get().getTalkId(), chatListCallBack.get().getTalkType());
    }

    @Override
    public void startLocation(int type, OptionBean bean) {
        IMUiKitProxyImpl.getInstance().startLocation(chatListCallBack.get().getTalkId());
    }

    @Override
    public void startCallback(int type, OptionBean bean) {
        IMUiKitProxyImpl.getInstance().startCallback(chatListCallBack.get().getTalkId(), chatListCallBack.get().getTalkType());
    }

    @Override
    public void startVoice(int type, OptionBean bean) {
        IMUiKitProxyImpl.getInstance().startVoice(chatListCallBack.get().getTalkId(), chatListCallBack.get().getTalkType());
    }

    @Override
    public void addMeeting() {
        chatListCallBack.get().addMeeting();
    }
}
