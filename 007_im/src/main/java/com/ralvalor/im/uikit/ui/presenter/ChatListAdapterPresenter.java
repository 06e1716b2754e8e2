/*
 * Callbacks a chat row uses to act on its message: resend, delete, recall, copy, play or preview
 * media, open files and sender settings, send read receipts and start the countdown destroy
 * animation. Most take a row position or a TalkMessageBean; the row views in this document pass
 * their curPosition or bound message.
 */
package com.ralvalor.im.uikit.ui.presenter;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;

import rx.Subscriber;

public interface ChatListAdapterPresenter extends Presenter{

    void reSendMessage(TalkMessageBean msgBean, int msgPosition);

    void updateItem(int position, TalkMessageBean talkMessageBean);

    void scrollTo(int position);

    void deleteItem(int position);

    void recallMessage(int position);

    void copyMessage(int position);

    void playVoice(TalkMessageBean talkMessageBean);

    void previewVideo(TalkMessageBean talkMessageBean);

    void previewImage(TalkMessageBean talkMessageBean);

    void downLoadFile(FileInfo fileInfo);

    void loadNormalFile(TalkMessageBean talkMessageBean);

    void openNormalFile(TalkMessageBean talkMessageBean);

    void openSetting(String account);

    boolean getVoiceMessageIsPlaying(FileInfo fileInfo);

    void sendReadReceipt(TalkMessageBean talkMessageBean);

    /**
     * 倒计时销毁
     */
    void postDestroyAnimate(TalkMessageBean talkMessageBean);

    /**
     * 获得消息
     * @param position
     * @return
     */
    TalkMessageBean getTalkMessage(int position);

    /**
     * These lookups hand their result to an rx Subscriber instead of returning it; BaseChatItem
     * uses getAccount this way to load avatars.
     */
    void getTalkMessageEntity(long messageKey, Subscriber<TalkMessageBean> subscriber);

    void getAccount(String account, Subscriber<AccountBean> subscriber);
}
