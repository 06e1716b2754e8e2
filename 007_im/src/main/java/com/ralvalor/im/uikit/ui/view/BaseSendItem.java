/*
 * Adds send-side behaviour to a chat row: a long press on the message body opens the option
 * dialog, a resend button retries through the presenter, and each bind sets the progress bar,
 * resend button and bubble background from the message state and bomb flag. Subclasses supply the
 * layout and override setTxtContentColor for their content.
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
import com.ralvalor.im.uikit.utils.log.LogUtil;
import com.ralvalor.im.uikit.view.BaseListDialog;

public class BaseSendItem extends BaseChatItem {

    protected RelativeLayout mContentLayout;
    private TextView mStateTv;
    private Button mResendBtn;
    private ProgressBar mSendingPBar;

    @Override
    protected void injectView() {
        // super must run first: it creates mPopDialog, which the listeners below attach to.
        super.injectView();
        mStateTv = (TextView) findViewById(R.id.tv_state);
        mResendBtn = (Button) findViewById(R.id.btn_resend);
        mSendingPBar = (ProgressBar) findViewById(R.id.pbar_sending);
        mContentLayout = (RelativeLayout) findViewById(R.id.layout_message_container);
        mStateTv.setVisibility(View.GONE);
        mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                mPopDialog.addData(getPopItemData());
                mPopDialog.show(curPosition);
                return true;
            }
        });

        mResendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button turns into the spinner at once, before the presenter resends; any
                // later bind resets both views from the message state.
                mResendBtn.setVisibility(View.GONE);
                mSendingPBar.setVisibility(View.VISIBLE);
                getPresenter().reSendMessage(dataSource, curPosition);
            }
        });

        mPopDialog.setOnItemClickListener(new BaseListDialog.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int itemPosition) {
                mPopDialog.dismiss();
                // position indexes the list from getPopItemData, whose entries are the leading
                // chat_options items in order; itemPosition is the row index passed to
                // show(curPosition).
                switch (position) {
                    case 0:
                        getPresenter().deleteItem(itemPosition);
                        break;
                    case 1:
                        getPresenter().copyMessage(itemPosition);
                        break;
                    case 2:
                        getPresenter().recallMessage(itemPosition);
                        break;
                }
            }
        });
    }

    @Override
    public void bindDataSource(int position, @NonNull TalkMessageBean objBean) {
        super.bindDataSource(position, objBean);

        if (objBean == null) {
            LogUtil.e("Action:set message state, reason: dataSource is null.");
            return;
        }

        if (objBean.getMessageState() == 0) {
            mResendBtn.setVisibility(View.VISIBLE);
            mSendingPBar.setVisibility(View.GONE);
        }

        // States used here: 0 shows the resend button, 1 shows the progress bar, any other value
        // hides both.
        int state = objBean.getMessageState();

        if (objBean.isGroupMsg()) {
            mStateTv.setVisibility(View.GONE);
        }

        if (state == 1) {
            setProgressBarVisible(true);
        } else {
            setProgressBarVisible(false);
        }

        if (state == 0) {
            mResendBtn.setVisibility(View.VISIBLE);
            mSendingPBar.setVisibility(View.GONE);
        } else {
            mResendBtn.setVisibility(View.GONE);
        }

        setSendLayoutBackground(objBean.isBomb());
    }

    private void setProgressBarVisible(boolean bVisible) {
        if (bVisible) {
            mSendingPBar.setVisibility(View.VISIBLE);
        } else {
            mSendingPBar.setVisibility(View.GONE);
        }
    }

    /**
     * Types 2 and 3 keep their layout's background; for the rest, isLimit (the bomb flag) picks
     * the grey selector with getLimitTextColor or the normal selector with getNormalTextColor,
     * passed to setTxtContentColor.
     */
    private void setSendLayoutBackground(boolean isLimit) {
        if (dataSource.getMessageType() == 3
                || dataSource.getMessageType() == 2) {
            // 这两类消息不设置背景
        } else {
            if (mContentLayout != null) {
                if (isLimit) { // 闪聊界面（灰色）
                    mContentLayout.setBackgroundResource(R.drawable.im_uikit_bg_send_shan_selector);
                    setTxtContentColor(getLimitTextColor());
                } else { // 普通界面（蓝色）
                    mContentLayout.setBackgroundResource(R.drawable.im_uikit_bg_send_selector);
                    setTxtContentColor(getNormalTextColor());
                }
            }
        }
    }

    /**
     * Empty here, so the colour is ignored unless a subclass with text overrides it.
     */
    protected void setTxtContentColor(int color) {
    }

    /**
     * 设置文字颜色
     *
     * @return
     */
    @Override
    public int getNormalTextColor() {
        // Same values as in BaseChatItem, but public.
        return Color.BLACK;
    }

    @Override
    public int getLimitTextColor() {
        return Color.LTGRAY;
    }

    /**
     * Lets subclasses open the same option dialog as the long press, for the current row.
     */
    protected void showPopDialog() {
        mPopDialog.addData(getPopItemData());
        mPopDialog.show(curPosition);
    }

    protected void dismissPopDialog() {
        // Does nothing if injectView has not yet created the dialog.
        if (mPopDialog != null)
            mPopDialog.dismiss();
    }

}
