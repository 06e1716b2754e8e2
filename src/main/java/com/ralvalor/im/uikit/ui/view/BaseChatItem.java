/*
 * Holds what every chat row shares: the sender avatar and name, the time line above the bubble,
 * and the long-press option dialog. injectView creates the dialog, whose entries come from
 * buildImOptions, and opens the sender's settings through the presenter when another user's avatar
 * is tapped. bindDataSource shows the time line for the first row, or when more than
 * TIME_DIFFERENCE has passed since the previous message. Then, except for preset messages, it
 * loads the sender's avatar and name from DataCache or, on a miss, asynchronously from the
 * presenter. mUserName is not assigned in this class and is null-checked wherever it is written.
 */
package com.ralvalor.im.uikit.ui.view;

import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralvalor.im.base.frame.view.AdapterBaseView;
import com.ralvalor.im.base.frame.view.AdapterSuperBaseView;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.utils.DataCache;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.action.options.ImOption;
import com.ralvalor.im.uikit.ui.dialog.BaseListDialog;
import com.ralvalor.im.uikit.ui.presenter.ChatListAdapterPresenter;
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.im.uikit.utils.sys.TimeUtil;
import com.ralvalor.im.uikit.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 所有信息(包括文本和文件信息)都有的公共部分
 */
public class BaseChatItem extends AdapterSuperBaseView<ChatListAdapterPresenter, TalkMessageBean> implements
        AdapterBaseView<ChatListAdapterPresenter, TalkMessageBean> {
    /**
     * Five minutes in milliseconds (5*60*1000 = 300000). This is the largest gap between
     * consecutive messages' show times that still hides the time line.
     */
    public static final long TIME_DIFFERENCE = 5*60*1000;
    /** 用户名. */
    protected TextView mUserName;
    /** 用户头像 */
    private CircleImageView mUserHeader;

    private TextView mTimeLineTv;
    /** 操作的PopDialog. */
    protected BaseListDialog mPopDialog;
    /** 信息操作选项. */
    protected List<ImOption> mImOptions = new ArrayList<>();

    @Override
    protected void injectView() {
        super.injectView();

        mUserHeader = (CircleImageView) findViewById(R.id.img_user_icon);
        mTimeLineTv = (TextView) findViewById(R.id.tv_timeLine);

        // The anonymous subclass supplies the menu entries by calling buildImOptions, which fills
        // the shared mImOptions list that subclasses index into.
        mPopDialog = new BaseListDialog(getContext()) {
            @Override
            public List<ImOption> getOptions() {
                return buildImOptions();
            }
        };

        // 打开用户设置
        mUserHeader.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps on the user's own avatar do nothing. An empty sender account is logged and
                // ignored; otherwise the account and talk type go to openSetting.
                if (dataSource.isMine()){
                    // 自己发的不再执行任何操作
                    return;
                }

                String account = dataSource.getFrom();
                if (TextUtils.isEmpty(account)){
                    LogUtil.e("ERROR: User account is null.");
                    return;
                }

                LogUtil.d("Start open user setting.(" + account + ")");
                // 群聊为2，单聊为1
                getPresenter().openSetting(account, dataSource.isGroupMsg() ? 2 : 1);
            }
        });
    }

    @Override
    public void bindDataSource(int position, @NonNull TalkMessageBean dataSource) {
        super.bindDataSource(position, dataSource);

        // Row 0 always shows its time. Otherwise the previous message is fetched through the
        // presenter at curPosition - 1, and the time line shows only when the gap is strictly
        // greater than TIME_DIFFERENCE. Show times 1000000 and 1400000 differ by 400000 and show
        // it, while a gap of exactly 300000 hides it. A null previous message also hides it.
        if(position == 0){
            setTimeLineVisible(dataSource.getShowTime());
        }else{
            TalkMessageBean mTalkBean = getPresenter().getTalkMessage(curPosition - 1 );
            if (mTalkBean != null && (
                    dataSource.getShowTime() - mTalkBean.getShowTime()) > TIME_DIFFERENCE
                    ){
                mTimeLineTv.setVisibility(View.VISIBLE);
                mTimeLineTv.setText(TimeUtil.convertChatTime(dataSource.getShowTime()));
            }else{
                mTimeLineTv.setVisibility(View.GONE);
            }
        }

        /** 如果是预置消息，则不需要显示用户信息 */
        if(dataSource.getMessageType() == ConstDef.MSG_TYPE_PRESENTATION){
            // Preset messages return before loadUserData, so header and name keep whatever the
            // recycled view held.
            return;
        }
        try {
            // Any exception from loading user data is logged so binding still finishes.
            loadUserData();
        } catch (Exception e){
            LogUtil.e("ERROR: load user data failed. " + e.getMessage());
        }

    }

    /**
     * Shows the time line unconditionally, with the time formatted by TimeUtil.convertChatTime.
     */
    private void setTimeLineVisible(long time){
        mTimeLineTv.setVisibility(View.VISIBLE);
        mTimeLineTv.setText(TimeUtil.convertChatTime(time));
    }

    /**
     * 普通文本的颜色
     * return color
     */
    protected int getNormalTextColor(){
        // Default text colors. BaseSendItem overrides both with the same values.
        return Color.BLACK;
    }

    /**
     * 限时文本的颜色
     * return color
     */
    protected int getLimitTextColor(){
        return Color.LTGRAY;
    }

    /**
     * 构建消息操作的列表
     *
     * @return IMOptions
     */
    private List<ImOption> buildImOptions(){

        // 删除
        mImOptions.add(new ImOption(1, getStringRes(R.string.im_uikit_chat_option_delete)));
        // 复制
        mImOptions.add(new ImOption(2, getStringRes(R.string.im_uikit_chat_option_copy)));
        // 撤回
        mImOptions.add(new ImOption(3, getStringRes(R.string.im_uikit_chat_option_recall)));
        // 重发
        mImOptions.add(new ImOption(4, getStringRes(R.string.im_uikit_chat_option_resend)));

        // Entries are appended as types 1 to 4 (delete, copy, recall, resend), so index i holds
        // type i + 1 when the list starts empty. The shared list object itself is returned.
        return mImOptions;
    }


    /** 加载用户信息（包括用户名，用户头像） **/
    protected void loadUserData(){

        final String account = dataSource.getFrom();
        if (TextUtils.isEmpty(account)){
            // 发送者的标识为空则不再继续。
            return;
        }

        // 更新UI
        int talkType = dataSource.isGroupMsg() ? 2 : 1;
        // The cache key combines the sender account and the talk type (2 for group, 1 for single).
        // A cached bean with a non-empty avatar URL updates the header at once; any other case
        // goes through the presenter.
        String sessionFlag = ToolUtils.getSessionTag(account, talkType);
        AccountBean accountBean = (AccountBean) DataCache.getInstance().get(sessionFlag);
        if (accountBean != null && !TextUtils.isEmpty(accountBean.getAvatarUrl())){
            mUserHeader.loadImage(accountBean.getAvatarUrl(), true, R.mipmap.im_uikit_user_header_40dp);
            // The name is written only for group messages from other users, and only when
            // mUserName is set.
            if (mUserName != null && dataSource.isGroupMsg() && !dataSource.isMine()){
                mUserName.setText(accountBean.getDisplayName());
            }
        } else {
            // 如果缓存中没有数据则通过Presenter获取
            final TalkMessageBean bound = dataSource;
            getPresenter().getAccount(account, talkType, new Subscriber<AccountBean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.w("ERROR: get account failed." + account);
                }

                @Override
                public void onNext(AccountBean account) {
                    // A null or avatar-less result, or one that comes after the row was bound to
                    // another message, leaves both header and name unchanged.
                    if (account == null || TextUtils.isEmpty(account.getAvatarUrl()) || bound != dataSource){
                        return;
                    }

                    mUserHeader.loadImage(account.getAvatarUrl(), true, R.mipmap.im_uikit_user_header_40dp);
                    if (mUserName != null && dataSource.isGroupMsg() && !dataSource.isMine()){
                        mUserName.setText(account.getDisplayName());
                    }
                }
            });
        }
    }
}
