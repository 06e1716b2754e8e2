/*
 * Drives the status widgets and long-press menu of a sent chat row, on top of the shared chat-row
 * base. injectView looks up the state text, resend button, progress bar and content container,
 * then wires the long-press, resend and menu-item handlers, which forward to the presenter. Each
 * bindDataSource call redraws those widgets from the message state (0 failed, 1 sending) and its
 * fail code, then picks the bubble background and text color. showPopDialog filters the base's
 * option list by message type and state before showing the menu.
 */
package com.ralvalor.im.uikit.ui.view;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.action.options.ImOption;
import com.ralvalor.im.uikit.ui.dialog.BaseListDialog;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送消息的基本状态和操作
 */
public class BaseSendItem extends BaseChatItem {

    /** 消息状态. */
    private TextView mStateTv;
    /** 重发按钮. */
    private Button mResendBtn;
    /** 发送中动画. */
    private ProgressBar mSendingPBar;
    /** 消息长按的区域. */
    protected RelativeLayout mContentLayout;

    @Override
    protected void injectView() {
        // The base lookup must run first, because it creates mPopDialog, which the item listener
        // below is attached to.
        super.injectView();

        mStateTv = (TextView) findViewById(R.id.tv_state);
        mResendBtn = (Button) findViewById(R.id.btn_resend);
        mSendingPBar = (ProgressBar) findViewById(R.id.pbar_sending);
        mContentLayout = (RelativeLayout) findViewById(R.id.layout_message_container);

        mStateTv.setVisibility(View.GONE);

        mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return showPopDialog();
            }
        });

        // The spinner shows at once rather than waiting for a state change, and the resend uses
        // curPosition. The next bind sets both widgets again from the message state, so this is
        // only an interim look.
        mResendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mResendBtn.setVisibility(View.GONE);
                mSendingPBar.setVisibility(View.VISIBLE);

                getPresenter().reSendMessage(curPosition);
            }
        });

        mPopDialog.setOnItemClickListener(new BaseListDialog.onItemClickListener() {
            @Override
            public void onItemClick(View view, ImOption itemInfo, int position) {

                // The dialog closes before the action runs. Option types 1 to 4 are delete, copy,
                // recall and resend, matching how BaseChatItem.buildImOptions numbers them.
                dismissPopDialog();

                final int optionType = itemInfo.getOptionType();
                switch (optionType) {
                    case 1:
                        getPresenter().deleteItem(position);
                        break;
                    case 2:
                        getPresenter().copyMessage(position);
                        break;
                    case 3:
                        getPresenter().recallMessage(position);
                        break;
                    case 4:
                        getPresenter().reSendMessage(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void bindDataSource(int position, @NonNull TalkMessageBean dataSource) {
        super.bindDataSource(position, dataSource);
        if (dataSource == null){
            LogUtil.e("Action:set message state, reason: dataSource is null.");
            return;
        }

        if (dataSource.getMessageState() == 0){
            mResendBtn.setVisibility(View.VISIBLE);
            mSendingPBar.setVisibility(View.GONE);
        }
        // Status 1 shows the spinner. Status 0 shows the resend button and hides the spinner. Any
        // other status hides both, so a reused row never keeps the previous message's controls.
        int status = dataSource.getMessageState();
        // The state text is hidden first, as a reused row may show another message's; it may be
        // shown again below for fail code -5.
        mStateTv.setVisibility(View.GONE);
        // 设置发送中标识
        if (status == 1) {
            setProgressBarVisible(true);
        } else {
            setProgressBarVisible(false);
        }

        // 设置重发按钮
        if (status == 0){
            mResendBtn.setVisibility(View.VISIBLE);
            mSendingPBar.setVisibility(View.GONE);
            // 如果是由于好友或群成员被删除导致发送失败的情况则需要显示对应的提示语
            if (dataSource.getFailCode() == -5){
                mStateTv.setVisibility(View.VISIBLE);
                mStateTv.setText(dataSource.isGroupMsg() ? R.string.im_uikit_not_member : R.string.im_uikit_not_friend);
            }
        } else{
            mResendBtn.setVisibility(View.GONE);
        }

        // 设置消息背景
        setSendLayoutBackground(dataSource.isBomb());
    }

    /**
     * 进度条显示开关
     *
     * @param bVisible
     */
    private void setProgressBarVisible(boolean bVisible) {

        if (bVisible) {
            mSendingPBar.setVisibility(View.VISIBLE);
        } else {
            mSendingPBar.setVisibility(View.GONE);
        }
    }

    /**
     * Message types 2 and 3 return without touching the container background or the text color.
     * Others get the burn-after-read selector with getLimitTextColor when isLimit (the message's
     * isBomb flag) is true, or the normal selector with getNormalTextColor. For example, a bomb
     * text message ends with light gray passed to setTxtContentColor.
     */
    private void setSendLayoutBackground(boolean isLimit){
        /** 类型3和2的消息不设置背景，其余按是否阅后即焚设置 */
        if(dataSource.getMessageType() == 3 ||
                dataSource.getMessageType() == 2){
            return;
        } else {
            if (mContentLayout != null){
                if (isLimit){
                    mContentLayout.setBackgroundResource(R.drawable.im_uikit_bg_send_shan_selector);
                    setTxtContentColor(getLimitTextColor());
                } else {
                    mContentLayout.setBackgroundResource(R.drawable.im_uikit_bg_send_selector);
                    setTxtContentColor(getNormalTextColor());
                }
            }
        }
    }

    /**
     * Empty here, so the chosen color has no effect unless a subclass overrides this.
     */
    protected void setTxtContentColor(int color){}

    @Override
    public int getNormalTextColor() {
        return Color.BLACK;
    }

    @Override
    public int getLimitTextColor() {
        return Color.LTGRAY;
    }

    /**
     * Returns true so the long press is consumed. Indexes 0, 1 and 3 pick delete, copy and resend
     * from mImOptions, in the order buildImOptions adds them. A failed text message (type 0, state
     * 0) gets all three, while a sending non-text message gets delete only.
     */
    protected boolean showPopDialog() {

        List<ImOption> list =  new ArrayList<>();
        // 文本：删除，复制；其他：删除
        if (dataSource.getMessageType() == 0){
            list.add(mImOptions.get(0));
            list.add(mImOptions.get(1));
        } else {
            list.add(mImOptions.get(0));
        }

        // 发送失败时可重发
        if (dataSource.getMessageState() == 0){
            list.add(mImOptions.get(3));
        }


        mPopDialog.addData(list);
        mPopDialog.show(curPosition);

        return true;
    }

    /**
     * 隐藏弹出对话框
     */
    protected void dismissPopDialog() {
        if (mPopDialog != null) {
            mPopDialog.dismiss();
        }
    }

    /**
     * 文本消息异常时的状态信息显示
     * @param visibility
     */
    protected void setMessageVisible(int visibility) {
        // Lets subclasses show or hide the state text directly. The next bindDataSource hides it
        // again unless fail code -5 applies.
        mStateTv.setVisibility(visibility);
    }
}
