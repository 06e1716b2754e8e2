/*
 * Shared behaviour for outgoing chat message rows. It finds the state text, resend button,
 * progress bar and content container, and keeps them in step with the bound message's send state.
 * bindDataSource maps sending, failed and other states onto those views and picks the bubble
 * background from the bomb flag. A long press on the content builds a menu from mImOptions based
 * on message type and state. The option type of the chosen item decides which presenter call runs.
 * Subclasses apply their own text color through setTxtContentColor.
 */
package com.ralvalor.im.uikit.ui.view;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.action.options.ImOption;
import com.ralvalor.im.uikit.ui.dialog.BaseListDialog;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseSendItem extends BaseChatItem {
    //item view
    protected RelativeLayout mContentLayout;//发送消息的内容布局
    private TextView mStateTv;              //消息发送的状态
    private Button mResendBtn;              //重发按钮
    private ProgressBar mSendingPBar;       //消息发送时的进度条

    /**
     * 对视图进行初始化
     */
    @Override
    protected void injectView() {
        super.injectView();
        mStateTv = (TextView) findViewById(R.id.tv_state);
        mResendBtn = (Button) findViewById(R.id.btn_resend);
        mSendingPBar = (ProgressBar) findViewById(R.id.pbar_sending);
        mContentLayout = (RelativeLayout) findViewById(R.id.layout_message_container);
        mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return showPopDialog();
            }
        });

        mResendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row switches to the sending look at once, before the presenter resends the
                // message at this row's position; the next bind resets the views from the real
                // state.
                mResendBtn.setVisibility(View.GONE);
                mSendingPBar.setVisibility(View.VISIBLE);
                getPresenter().reSendMessage(curPosition);
            }
        });

        // Dispatch goes by the option's type, not its place in the menu, and any type other than 1
        // to 4 only closes the dialog. The presenter gets itemPosition as the dialog reports it.
        mPopDialog.setOnItemClickListener(new BaseListDialog.onItemClickListener() {
            @Override
            public void onItemClick(View view, ImOption item, int itemPosition) {
                //对点击之后的菜单项进行监听处理
                dismissPopDialog();
                switch (item.getOptionType()) {
                    case 2:
                        //复制文本消息
                        getPresenter().copyMessage(itemPosition);
                        break;
                    case 1:
                        //删除消息
                        getPresenter().deleteItem(itemPosition);
                        break;
                    case 3:
                        //撤回消息
                        getPresenter().recallMessage(itemPosition);
                        break;
                    case 4:
                        getPresenter().reSendMessage(itemPosition);
                        break;
                }
            }
        });
    }

    /**
     * 对MessageItem进行数据源绑定操作
     *
     * @param position   当前item的位置
     * @param dataSource 当前绑定的数据源，list中的数据
     */
    @Override
    public void bindDataSource(final int position, @NonNull TalkMessageBean dataSource) {
        super.bindDataSource(position, dataSource);
        // The parameter is marked @NonNull but is still checked; for a null source the state views
        // keep what the previous bind left.
        if (dataSource == null) {
            LogUtil.e("Action:set message state, reason: dataSource is null.");
            return;
        }

        // Repeated below at the STATE_SEND_FAILED branch, which also handles failCode.
        if (dataSource.getMessageState() == ConstDef.STATE_SEND_FAILED) {
            mResendBtn.setVisibility(View.VISIBLE);
            mSendingPBar.setVisibility(View.GONE);
        }

        //显示发送内容的状态
        int iState = dataSource.getMessageState();
        // The mapped text is set first, and the failure branch below may overwrite it.
        mStateTv.setText(ConstDef.mapMsgState(iState));
        // 群聊不显示发送状态
        if (dataSource.isGroupMsg()) {
            mStateTv.setVisibility(View.GONE);
        }
        if (iState == ConstDef.STATE_SENDING) {
            //消息发送中
            setProgressBarVisible(true);
        } else {
            //消息发送完成
            setProgressBarVisible(false);
        }

        // Both branches set the resend button, because bindDataSource can run again on the same
        // row, and a row last bound to a failed message would otherwise keep showing it.
        if (iState == ConstDef.STATE_SEND_FAILED) {
            //发送失败，重发按钮隐藏显示
            mResendBtn.setVisibility(View.VISIBLE);
            mSendingPBar.setVisibility(View.GONE);

            //如果是发送失败，则设置该消息不是好友关系
            if (dataSource.getFailCode() == -5) {
                mStateTv.setVisibility(View.VISIBLE);
                mStateTv.setText(dataSource.isGroupMsg()
                        ? R.string.im_uikit_not_member
                        : R.string.im_uikit_not_friend);
            }
        } else {
            mResendBtn.setVisibility(View.GONE);
        }

        // Bomb messages get the limit background and text color; the photo and video check inside
        // reads the dataSource field, not this flag.
        setSendLayoutBackground(dataSource.isBomb());

    }

    private void setProgressBarVisible(boolean bVisible) {
        if (bVisible) {
            mSendingPBar.setVisibility(View.VISIBLE);
        } else {
            mSendingPBar.setVisibility(View.GONE);
        }
    }

    private void setSendLayoutBackground(boolean isLimit) {
        // Photos and videos keep their own background and text color.
        if (dataSource.getMessageType() == ConstDef.MSG_TYPE_PHOTO
                || dataSource.getMessageType() == ConstDef.MSG_TYPE_VIDEO) {
            return;
        }
        if (mContentLayout != null) {
            if (isLimit) {
                mContentLayout.setBackgroundResource(R.drawable.im_uikit_bg_send_shan_selector);
                setTxtContentColor(getLimitTextColor());
            } else {
                mContentLayout.setBackgroundResource(R.drawable.im_uikit_bg_send_selector);
                setTxtContentColor(getNormalTextColor());
            }
        }
    }

    /**
     * Empty here, so the color chosen in setSendLayoutBackground is dropped unless a subclass
     * overrides this to apply it.
     */
    protected void setTxtContentColor(int color) {

    }

    @Override
    public int getNormalTextColor() {
        return getResources().getColor(R.color.view_normal_text_item_color);
    }

    @Override
    public int getLimitTextColor() {
        return getResources().getColor(R.color.view_limit_text_item_color);
    }

    /**
     * Option 0 is always offered. Text also gets option 1. A failed message gets option 3, a
     * sent one gets option 2, and one still sending gets neither.
     */
    protected boolean showPopDialog() {
        // Options are taken by index from mImOptions, which needs four entries for a failed
        // message. A sent text message, for example, gets indices 0, 1 and 2.
        List<ImOption> data = new ArrayList<>();
        if (dataSource.getMessageType() == ConstDef.MSG_TYPE_TEXT) {
            data.add(mImOptions.get(0));
            data.add(mImOptions.get(1));
        } else {
            data.add(mImOptions.get(0));
        }

        if (dataSource.getMessageState() == ConstDef.STATE_SEND_FAILED) {
            data.add(mImOptions.get(3));
        } else if (dataSource.getMessageState() != ConstDef.STATE_SENDING) {
            data.add(mImOptions.get(2));
        }
        mPopDialog.addData(data);
        mPopDialog.show(curPosition);
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }

    protected void dismissPopDialog() {
        if (mPopDialog != null) {
            mPopDialog.dismiss();
        }
    }

    /**
     * Shows or hides the state text.
     */
    protected void setMessageVisible(int visibility) {
        mStateTv.setVisibility(visibility);
    }
}
