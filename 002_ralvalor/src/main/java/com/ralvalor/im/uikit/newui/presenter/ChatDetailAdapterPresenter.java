/*
 * Callbacks that chat list row holders use to reach the screen's logic. Row actions such as
 * resend, delete, recall, copy and forward are keyed by adapter position. Playback, preview, file
 * and receipt actions take the message bean instead. Lookups of a stored message or an account
 * deliver their result to an rx Subscriber rather than returning it. The last two methods let
 * another message type supply its own view or holder.
 */
package com.ralvalor.im.uikit.newui.presenter;

import android.app.Activity;
import android.view.View;

import com.ralvalor.im.base.frame.Presenter;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.im.uikit.newui.base.RecyclerViewHolder;

import rx.Subscriber;

public interface ChatDetailAdapterPresenter extends Presenter {

    Activity getActivity();

    void reSendMessage(int position);

    void scrollTo(int position);

    void deleteItem(int position);

    void recallMessage(int position);

    void copyMessage(int position);

    void forwardMessage(int position);

    void playVoice(TalkMessageBean talkMessageBean);

    void previewVideo(TalkMessageBean talkMessageBean);

    void previewImage(TalkMessageBean talkMessageBean);

    void downLoadFile(FileInfo fileInfo);

    void loadNormalFile(TalkMessageBean talkMessageBean);

    void openNormalFile(TalkMessageBean talkMessageBean);

    void openSetting(String flag, int talkType);

    void openUserInfo(String flag);

    void onLongClickAtUser(String flag, String name);

    boolean getVoiceMessageIsPlaying(FileInfo fileInfo);

    void sendReadReceipt(TalkMessageBean talkMessageBean);

    void postDestroyAnimate(TalkMessageBean talkMessageBean);

    /**
     * Returns the bean directly by position, unlike getTalkMessageEntity, which looks up by
     * message id through a Subscriber.
     */
    TalkMessageBean getTalkMessage(int position);

    void getTalkMessageEntity(long messageId, Subscriber<TalkMessageBean> subscriber);

    void getAccount(String account, int type, Subscriber<AccountBean> subscriber);

    void clickWebMessage(TalkMessageBean entity);

    View getThirdTypeViewItem(Activity activity, TalkMessageBean talkMessageBean);

    RecyclerViewHolder getThirdViewHolderItem(Activity activity, TalkMessageBean talkMessageBean);

}
