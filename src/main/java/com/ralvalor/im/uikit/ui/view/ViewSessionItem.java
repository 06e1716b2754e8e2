/*
 * Fills one session row from a TalkSessionBean and the presenter. The name starts as the raw
 * talker account and is replaced when the presenter's account lookup emits. Before applying that
 * answer, the row checks that it is still bound to the same session. The preview comes from
 * lastText, the time and unread badge from the bean, and the top and not-to-disturb marks from the
 * presenter's SessionParam for the session's flag.
 */
package com.ralvalor.im.uikit.ui.view;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.im.base.frame.view.AdapterSuperBaseView;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.param.SessionParam;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.lib.emoji.utils.EmotionUtils;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.presenter.SessionListAdapterPresenter;
import com.ralvalor.im.uikit.utils.sys.TimeUtil;
import com.ralvalor.im.uikit.view.CircleImageView;
import com.ralvalor.imsdk.model.IMMessage;

import rx.Subscriber;

/**
 * A session: the talker's avatar and name from the host, the last message and its time, the
 * unread count, and marks for top and not to disturb.
 */
public class ViewSessionItem extends AdapterSuperBaseView<SessionListAdapterPresenter, TalkSessionBean> {
    private CircleImageView mHeaderImg;
    private TextView mNameTv;
    private TextView mContentTv;
    private TextView mTimeTv;
    private TextView mUnreadTv;
    private View mTopImg;
    private View mDisturbImg;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_item_session;
    }

    @Override
    protected void injectView() {
        mHeaderImg = (CircleImageView) findViewById(R.id.img_user_icon);
        mNameTv = (TextView) findViewById(R.id.tv_name);
        mContentTv = (TextView) findViewById(R.id.tv_content);
        mTimeTv = (TextView) findViewById(R.id.tv_time);
        mUnreadTv = (TextView) findViewById(R.id.tv_unread);
        mTopImg = findViewById(R.id.img_top);
        mDisturbImg = findViewById(R.id.img_disturb);
    }

    @Override
    public void bindDataSource(int position, @NonNull final TalkSessionBean dataSource) {
        super.bindDataSource(position, dataSource);
        // Shown first so the row is never blank while the lookup runs. It stays if the lookup
        // fails or emits null.
        mNameTv.setText(dataSource.getTalkerAccount());
        getPresenter().getAccount(dataSource.getTalkerAccount(), new Subscriber<AccountBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(AccountBean account) {
                // Rows are reused. If this row was bound to another session before the answer
                // came, dataSource no longer matches, and the stale name and avatar are dropped.
                if (account == null || ViewSessionItem.this.dataSource != dataSource) {
                    return;
                }
                mNameTv.setText(account.getDisplayName());
                // With no avatar URL, the image view is left as it was.
                if (!TextUtils.isEmpty(account.getAvatarUrl())) {
                    mHeaderImg.loadImage(account.getAvatarUrl(), true, R.mipmap.im_uikit_user_header_40dp);
                }
            }
        });
        TalkMessageBean last = dataSource.getLastMessage();
        // lastText reads getLastMessage without a null check, so it is only called when a last
        // message exists.
        mContentTv.setText(last == null ? "" : EmotionUtils.formatSpanContent(lastText(dataSource), getContext(), 0.4f));
        // A time of 0 or less counts as none and leaves the field empty.
        mTimeTv.setText(dataSource.getLastTime() > 0 ? TimeUtil.convertTimeLine(dataSource.getLastTime()) : "");
        // The count is written even while hidden, and a count of 0 hides the badge.
        mUnreadTv.setVisibility(dataSource.getNotReadCount() > 0 ? View.VISIBLE : View.GONE);
        mUnreadTv.setText(String.valueOf(dataSource.getNotReadCount()));
        SessionParam param = getPresenter().getSessionParam(dataSource.getTalkFlag());
        // A null SessionParam shows neither mark.
        mTopImg.setVisibility(param != null && param.isTop() ? View.VISIBLE : View.GONE);
        mDisturbImg.setVisibility(param != null && param.isNoDisturb() ? View.VISIBLE : View.GONE);
    }

    /**
     * A text is shown as it is, a custom message by the host's tip when it gives one, another
     * message by the word for its type.
     */
    private String lastText(TalkSessionBean session) {
        TalkMessageBean last = session.getLastMessage();
        int type = last.getMessageType();
        if (type == ConstDef.MSG_TYPE_TEXT || type == IMMessage.TYPE_AT_TEXT || type == ConstDef.MSG_TYPE_PRESENTATION) {
            return last.getContent();
        }
        // Only custom messages ask the host. It gets whether the current account is in the
        // message's @ list, with a null list counting as not mentioned, and the unread count as
        // text. A null tip falls through to the type word.
        String tip = type == ConstDef.MSG_TYPE_CUSTOM ? IMUiKitProxyImpl.getInstance().onCustomMsgSessionShowTip(
                last.getAtAccountList() != null && last.getAtAccountList().contains(
                        ImUiKit.getInstance().getComponent().accountCache().get().getAccount()),
                String.valueOf(session.getNotReadCount())) : null;
        if (tip != null) {
            return tip;
        }
        String[] words = getResources().getStringArray(R.array.im_uikit_msg_type_words);
        // The type is used as an index into the string array, so its entries must be in type
        // order, and index 0 is never used. Example: with 6 words, type 3 shows words[3], while
        // type 0 or 6 shows the unsupported word.
        return type > 0 && type < words.length ? words[type] : getStringRes(R.string.im_uikit_msg_unsupported);
    }
}
