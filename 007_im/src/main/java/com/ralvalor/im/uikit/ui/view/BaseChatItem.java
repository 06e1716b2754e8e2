/*
 * Base row view for one chat message. It binds a TalkMessageBean, shows a time line when the gap
 * to the previous row is large enough, loads the sender's avatar from DataCache or through the
 * presenter, and builds the long-press option list. Subclasses call super first in injectView and
 * bindDataSource so the views and dialog set up here exist.
 */
package com.ralvalor.im.uikit.ui.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.im.base.frame.view.AdapterBaseView;
import com.ralvalor.im.base.frame.view.AdapterSuperBaseView;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.ui.presenter.ChatListAdapterPresenter;
import com.ralvalor.im.uikit.utils.DataCache;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.im.uikit.utils.sys.TimeUtil;
import com.ralvalor.im.uikit.view.BaseListDialog;
import com.ralvalor.im.uikit.view.CircleImageView;

import rx.Subscriber;

public class BaseChatItem extends AdapterSuperBaseView<ChatListAdapterPresenter, TalkMessageBean> implements AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean> {

    protected BaseListDialog mPopDialog;
    private TextView mTimeLineTv;
    private CircleImageView mUserHeader;
    private CharSequence[] mPopItemData;

    /**
     * Five minutes in milliseconds (60 * 5 * 1000 = 300000), the gap to the previous message
     * beyond which the time line appears.
     */
    public static final long TIME_DIFFERENCE = 60 * 5 * 1000;

    @Override
    protected void injectView() {
        super.injectView();
        mUserHeader = (CircleImageView) findViewById(R.id.img_user_icon);
        mTimeLineTv = (TextView) findViewById(R.id.tv_timeLine);
        mPopDialog = new BaseListDialog(getContext()) {
            @Override
            public CharSequence[] getOptions() {
                // Options come from the chat_options array each time the dialog asks, and are kept
                // in mPopItemData for getPopItemData to slice.
                return mPopItemData = BaseChatItem.this.getResources().getStringArray(R.array.chat_options);//长按显示内容
            }
        };

        mUserHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own avatar does nothing; for other senders an empty account is
                // logged instead of opening settings.
                if(dataSource.isMine()) return;
                String account = dataSource.getFrom();
                if (TextUtils.isEmpty(account)) {
                    LogUtil.e("ERROR: User account is null.");
                    return;
                }
                LogUtil.d("Start open user setting."+"("+account+")");
                getPresenter().openSetting(account);
            }
        });
    }

    @Override
    public void bindDataSource(int position, @NonNull TalkMessageBean talkMessageEntity) {

        super.bindDataSource(position, talkMessageEntity);

        // Avatar errors are swallowed so they never stop the time line below from being set.
        try {
            loadUserData();
        } catch (Exception e) {
        }

        // The first row has no predecessor, so it always shows its time.
        if(position == 0){
            setTimeLineVisible(talkMessageEntity.getShowTime());
            return;
        }

        TalkMessageBean talkMessageBean = getPresenter().getTalkMessage(curPosition-1);
        // Example: previous at 1,000,000 ms and this one at 1,300,001 ms differ by 300,001 >
        // 300,000, so the line shows; a gap of exactly 300,000 or a missing previous message hides
        // it.
        if(talkMessageBean != null && talkMessageEntity.getShowTime() - talkMessageBean.getShowTime() > TIME_DIFFERENCE){
            mTimeLineTv.setVisibility(View.VISIBLE);
            mTimeLineTv.setText(TimeUtil.convertTimeLine(talkMessageEntity.getShowTime()));
        }
        else{
            mTimeLineTv.setVisibility(View.GONE);
        }


    }

    private void setTimeLineVisible(long time){
        mTimeLineTv.setVisibility(View.VISIBLE);
        mTimeLineTv.setText(TimeUtil.convertTimeLine(time));
    }

    /**
     * 设置文字颜色
     * @return
     */
    protected int getNormalTextColor() {
        return Color.BLACK;
    }

    /**
     * Colour hooks; BaseSendItem applies the limit colour to bomb messages and the normal colour
     * otherwise.
     */
    protected int getLimitTextColor() {
        return Color.LTGRAY;
    }

    /**
     * Only the first one or two chat_options entries are offered: two for message type 0 (for
     * received messages also requiring state other than 5), otherwise just the first.
     */
    public CharSequence[] getPopItemData() {
        CharSequence[] data;
        if (dataSource.isMine()) { // 是发给对方的消息
            if (dataSource.getMessageType() != 0)
                data = new CharSequence[]{mPopItemData[0]};
            else
                data = new CharSequence[]{mPopItemData[0], mPopItemData[1]};
        } else {/* 正常状态下的消息 */
            if (dataSource.getMessageType() == 0 && dataSource.getMessageState() != 5)
                data = new CharSequence[]{mPopItemData[0], mPopItemData[1]};
            else
                data = new CharSequence[]{mPopItemData[0]};
        }

        return data;

    }

    /**
     * 加载用户头像
     */
    protected void loadUserData() {

        final String account = dataSource.getFrom();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        AccountBean accountBean = (AccountBean) DataCache.getInstance().get(account);
        // The cache counts only if the bean has both an avatar URL and a display name; otherwise
        // the account is fetched again.
        if(accountBean != null && !TextUtils.isEmpty(accountBean.getAvatarUrl()) && !TextUtils.isEmpty(accountBean.getDisplayName())){
            mUserHeader.loadImage(accountBean.getAvatarUrl(), true, R.mipmap.im_uikit_user_header_40dp);
            return;
        }

        getPresenter().getAccount(account, new Subscriber<AccountBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.w("ERROR: get account failed."+ account);
            }

            @Override
            public void onNext(AccountBean accountBean) {
                // A bean without an avatar is not cached, so the next bind fetches again; one
                // cached with an empty display name also fails the check above and is refetched on
                // every bind.
                if(accountBean == null || TextUtils.isEmpty(accountBean.getAvatarUrl()))
                    return;
                DataCache.getInstance().put(account, accountBean);
                // A row bound to another sender since the fetch keeps its own header.
                if (account.equals(dataSource.getFrom()))
                    mUserHeader.loadImage(accountBean.getAvatarUrl(), true, R.mipmap.im_uikit_user_header_40dp);
            }
        });
    }
}
