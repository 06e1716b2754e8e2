/*
 * Operations the chat screen's presenter offers: the hosting Activity and talk flag, starting
 * activities, pull-down refresh, sending text, file and voice messages, option handling for a row,
 * and opening the album, camera, file explorer, video and settings screens.
 */
package com.ralvalor.im.uikit.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.action.bean.OptionBean;

import java.util.List;

public interface ChatListPresenter extends Presenter{

    Activity getActivity();

    String getTalkFlag();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent,int requestCode);

    int getMessageSize();

    /**
     * 下拉刷新列表
     */
    void downRefreshList();

    /**
     * 发送文字信息
     * @param content
     */
    boolean sendTextMessage(String content);

    /**
     * 发送文件通知
     * @param fileInfoList
     */
    void sendFileMessage(List<FileInfo> fileInfoList);

    /**
     * 发送语音通知
     * @param audioFileName
     * @param audioDuration
     */
    void sendVoiceMessage(String audioFileName, int audioDuration);

    void startToOptionView(int position, OptionBean optionBean);

    void startToAlbum();

    void startToCamera();

    void startToFileExplorer();

    void startToVideo();

    void startSetting();
}
