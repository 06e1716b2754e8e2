package com.ralvalor.im.uikit.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.lib.action.bean.OptionBean;

import java.util.List;

/**
 * MessageActivity主页面的Presenter
 */
public interface ChatListPresenter extends Presenter {

    /**
     * 获取父模块Activity
     * @return Activity
     */
    Activity getActivity();

    /**
     * 获取当前的会话信息标识{名称_类型}
     * @return
     */
    String getTalkFlag();

    /**
     * Both start methods go through the presenter, so item code needs only the presenter and not
     * the Activity.
     */
    void startActivity(Intent intent);

    /**
     * The requestCode comes back with the result, so each caller needs its own code to tell the
     * results apart.
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     * 获取当前会话消息数量
     * @return
     */
    int getMessageSize();

    /**
     * 下拉刷新消息列表
     *
     */
    void downRefreshList();

    /**
     * 发送文本消息
     * @param str
     */
    boolean sendTextMessage(String str);

    /**
     * 发送文件消息
     * @param infos
     */
    void sendFileMessage(List<FileInfo> infos);

    /**
     * 发送语音消息
     * @param file
     * @param timeLen
     */
    void sendVoiceMessage(String file, int timeLen);


    /**
     * 呼叫对应的模块
     *
     * @param action
     * @param bean
     */
    void startToOptionView(int action, OptionBean bean);

    /**
     * 进入相册
     */
    void startToAlbum();

    /**
     * 进入相机
     */
    void startToCamera();

    /**
     * 进入文件管理模块
     */
    void startToFileExplorer();

    /**
     * 进入视频采集模块
     */
    void startToVideo();

    /**
     * 进入设置模块
     */
    void startSetting();

    /**
     * 进入地图模块
     * @param type
     * @param bean
     */
    void startLocation(int type, OptionBean bean);

    /**
     * 摄入视屏回传模块
     * @param type
     * @param bean
     */
    void startCallback(int type, OptionBean bean);

    /**
     * 进入语音会议模块
     */
    void startVoice(int type, OptionBean bean);

    /**
     * 会议横幅被点击: 交给宿主恢复会议
     */
    void addMeeting();

}
