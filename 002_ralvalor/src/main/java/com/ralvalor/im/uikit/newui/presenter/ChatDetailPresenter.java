/*
 * Contract between the chat screen and its presenter. It exposes the hosting activity, the talk
 * flag and the list's layout manager, and reports message count and refresh. It also sends text,
 * file and voice messages and opens the album, camera, file explorer, video, settings and option
 * screens.
 */
package com.ralvalor.im.uikit.newui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.action.bean.OptionBean;

import java.util.List;

/**
 * @desc 聊天界面的Presenter
 */
public interface ChatDetailPresenter extends Presenter {

    Activity getActivity();

    String getTalkFlag();

    LinearLayoutManager getLinearLayoutManager();

    void onLongClickAtUser(String talkFlag, String talkName, String accountAlias);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    int getMessageSize();

    void downRefreshList();

    /**
     * Unlike the other send methods, text sending returns a boolean result to the caller.
     */
    boolean sendTextMessage(String message);

    void sendFileMessage(List<FileInfo> fileInfos);

    void sendVoiceMessage(String filePath, int duration);

    void startToOptionView(int talkType, OptionBean optionBean);

    void startToAlbum();

    void startToCamera();

    void startToFileExplorer();

    void startToVideo();

    void startSetting();

    void startLocation(int talkType, OptionBean optionItem);

    void startCallback(int talkType, OptionBean optionItem);

    void startVoice(int talkType, OptionBean optionItem);

    void addMeeting();
}
