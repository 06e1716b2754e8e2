package com.ralvalor.im.uikit.ui.presenter;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;

import rx.Subscriber;

/**
 * ChatListAdapter使用到的Presenter接口
 */
public interface ChatListAdapterPresenter extends Presenter {

    /**
     * Replaces the message shown at position with bean. Positions are adapter indexes, the same
     * ones getTalkMessage takes.
     */
    void updateItem(int position, TalkMessageBean bean);

    /**
     * 滚动到指定位置
     * @param position
     */
    void scrollTo(int position);

    /**
     * Removes the message at position. Item views call it with the position the option dialog
     * reports back.
     */
    void deleteItem(int position);

    /**
     * 撤回信息的入口
     * @param position
     */
    void recallMessage(int position);

    /**
     * 复制信息的入口
     * @param position
     */
    void copyMessage(int position);

    /**
     * 重发信息的入口
     * @param position
     */
    void reSendMessage(int position);

    /**
     * 播放语音消息的入口
     *
     * @param bean
     */
    void playVoice(TalkMessageBean bean);

    /**
     * 预览视频的入口
     * @param bean
     */
    void previewVideo(TalkMessageBean bean);

    /**
     * 预览图片的入口
     * @param bean
     */
    void previewImage(TalkMessageBean bean);


    /**
     * Works from a FileInfo alone, while loadNormalFile below takes the whole message.
     */
    void downLoadFile(FileInfo info);

    /**
     * Takes the whole message rather than its FileInfo, unlike downLoadFile.
     */
    void loadNormalFile(TalkMessageBean bean);

    /**
     * 通过第三方工具打开普通文件
     * @param bean
     */
    void openNormalFile(TalkMessageBean bean);

    /**
     * 打开账号设置页面
     *
     * @param account
     * @param talkType
     */
    void openSetting(String account, int talkType);

    /**
     * 获取一个语音信息的播放状态。
     * @param info
     * @return true：正在播放
     *          false：没有在播放
     */
    boolean getVoiceMessageIsPlaying(FileInfo info);

    /**
     * 发送阅读回执消息
     * @param bean
     */
    void sendReadReceipt(TalkMessageBean bean);

    /**
     * 执行[阅后即焚]特性。
     * @param message
     */
    void postDestroyAnimate(TalkMessageBean message);

    /**
     * 获取指定位置的资源置
     * @param position
     * TalkMessageBean
     */
    TalkMessageBean getTalkMessage(int position);

    /**
     * 获取一个消息实体类
     * @param msgId
     * @param subscriber
     */
    void getTalkMessageEntity(long msgId, Subscriber<TalkMessageBean> subscriber);

    /**
     * 获取一个消息的发送者的信息
     * @param account
     * @param talkType
     * @param subscriber
     */
    void getAccount(String account, int talkType, Subscriber<AccountBean> subscriber);
}
