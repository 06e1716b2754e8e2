/*
 * Chat-list holder for received call and meeting records whose content is a CustomMsgInfo JSON.
 * bindData parses that JSON and uses its type and state to pick a label, an icon and a missed
 * flag; for group messages of type 102 it also looks up the sender's display name through
 * ChatDetailAdapterPresenter. A tap parses the content again, sends a read receipt when the state
 * is 4 or 6, and starts a voice call or a callback depending on the type. A long press shows a
 * one-option dialog whose option type 1 deletes the item through the presenter.
 */
package com.ralvalor.im.uikit.newui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.custom.CustomMsgInfo;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.action.options.ImOption;
import com.ralvalor.im.uikit.newui.base.BaseChatHolder;
import com.ralvalor.im.uikit.newui.presenter.ChatDetailAdapterPresenter;
import com.ralvalor.im.uikit.ui.dialog.BaseListDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ViewCustomReceMeetingHolder  extends BaseChatHolder {

    private  LinearLayout linearLayout;
    private Gson gson = new Gson();
    private TextView senderNameTextView;
    private ImageView imgCustomType;
    private TextView tvCustominfo;
    /**
     * Overwritten by every bindData call; the click listener does not read it and parses its own
     * copy instead.
     */
    private CustomMsgInfo customMsgInfo;
    /**
     * Shown only for states 4 and 6 on messages that are not marked recalled; a tap on types 1 or
     * 2 hides it again.
     */
    private ImageView missedMsgIv;
    public ViewCustomReceMeetingHolder(View itemView) {
        super(itemView);
        senderNameTextView = (TextView) findViewById(R.id.txt_chat_senderName);
        imgCustomType = (ImageView) findViewById(R.id.img_custom_rec);
        tvCustominfo = (TextView) findViewById(R.id.tv_custom_info);
        missedMsgIv =  (ImageView)findViewById(R.id.img_new_flag);

        linearLayout = (LinearLayout) findViewById(R.id.layout_message_container);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing happens at tap time, so the action always follows the dataSource
                // currently bound to this holder.
                CustomMsgInfo customMsgInfo = gson.fromJson(dataSource.getContent(), CustomMsgInfo.class);
                int type = customMsgInfo.getType();
                int state = customMsgInfo.getState();
                if(state == 4
                        ||state == 6){
                    getPresenter().sendReadReceipt(dataSource);
                }
                // Type 1 calls the sender's number, while type 2 calls the receiver's number with
                // mode 2. Types 3 and 5 start a callback to the sender, and any other type,
                // including 4, does nothing beyond the receipt.
                switch (type){
                    case 1:
                        IMUiKitProxyImpl.getInstance().startVoice(customMsgInfo.getFromAtNo(),1);
                        if(missedMsgIv != null){
                            missedMsgIv.setVisibility(View.GONE);
                        }

                        break;
                    case 2:
                        IMUiKitProxyImpl.getInstance().startVoice(customMsgInfo.getToAtNo(),2);
                        if(missedMsgIv != null){
                            missedMsgIv.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                    case 5:
                        IMUiKitProxyImpl.getInstance().startCallback(customMsgInfo.getFromAtNo());
                        break;
                }
            }
        });

        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<ImOption> data = new ArrayList<>();
                // The dialog is given only the first entry of mImOptions, so deletion is the only
                // action offered here.
                data.add(mImOptions.get(0));
                mPopDialog.addData(data);
                mPopDialog.show(curPosition);
                return true;
            }
        });

        mPopDialog.setOnItemClickListener(new BaseListDialog.onItemClickListener() {
            @Override
            public void onItemClick(View view, ImOption option, int itemPosition) {
                // 关闭dialog
                mPopDialog.dismiss();
                // 响应option事件
                switch (option.getOptionType()) {
                    // Option type 1 deletes the row at the position reported by the dialog, not at
                    // curPosition.
                    case 1:
                        getPresenter().deleteItem(itemPosition);
                        break;
                }
            }
        });
    }

    @Override
    public void bindData(int position, TalkMessageBean dataSource) {
        super.bindData(position, dataSource);

        // 群聊聚合接收消息要显示sendername
        if (dataSource.getMessageType() == 102
                && dataSource.isGroupMsg()) {
            senderNameTextView.setVisibility(View.VISIBLE);
            senderNameTextView.setText("");
            ((ChatDetailAdapterPresenter)getPresenter()).getAccount(dataSource.getFrom(),1, new Subscriber<AccountBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(AccountBean accountBean) {
                    senderNameTextView.setText(accountBean.getDisplayName());

                }
            });

        } else {
            senderNameTextView.setVisibility(View.GONE);
        }

        // isVideo groups types 3, 4 and 5, and the state chooses the label. Any state other than
        // 2, 4, 5 or 6 leaves the label empty.
        customMsgInfo = gson.fromJson(dataSource.getContent(),CustomMsgInfo.class);
        int type = customMsgInfo.getType();
        int state = customMsgInfo.getState();
        boolean recalled = dataSource.getMessageState() == 4;
        long amountOfTime = customMsgInfo.getAmountOfTime();
        boolean isVideo = (type == 3
                            ||type ==4 || type == 5);

        String content = "";
        if(state == 4){
            if(isVideo){
                if(type == 5){
                    content = "\u672a\u63a5\u89c6\u9891\u901a\u8bdd";
                }else {
                    content = "\u672a\u63a5\u89c6\u9891\u56de\u4f20";
                }
            }else{
                content = "\u672a\u63a5\u8bed\u97f3\u901a\u8bdd";
            }
        }else if(state == 6){
            if(isVideo){
                if(type == 5){
                    content = "\u672a\u63a5\u89c6\u9891\u901a\u8bdd";
                }else {
                    content = "\u672a\u63a5\u89c6\u9891\u56de\u4f20";
                }
            }else{
                if(type == 1){
                    content = "\u672a\u63a5\u8bed\u97f3\u901a\u8bdd";
                }else {
                    content = "\u672a\u63a5\u8bed\u97f3\u4f1a\u8bae";
                }
            }
        }else if(state == 5){
            content = "\u5df2\u62d2\u7edd";
        }else if(state == 2){
            content = buildMsgContent(type,amountOfTime);
        }

        if(isVideo){
            imgCustomType.setBackgroundResource(R.mipmap.im_uikit_icon_custom_callback_receiver);
        }else {
            imgCustomType.setBackgroundResource(R.mipmap.im_uikit_icon_custom_meeting_receiver);
        }

        tvCustominfo.setText(content);

        // The flag needs both conditions; for example, state 4 with message state 4 leaves it
        // hidden.
        if(!recalled && (state == 4
                        || state == 6)){
            missedMsgIv.setVisibility(View.VISIBLE);
        }else {
            missedMsgIv.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the label for a finished record (state 2). Types 1, 3, 4 and 5 append a space and the
     * formatted duration, type 2 gets only its name, and an unknown type returns an empty string.
     */
    private String buildMsgContent(int type,long amountOfTime){
        StringBuilder builder = new StringBuilder();
        switch (type){
            case 1:
                builder.append("\u8bed\u97f3\u901a\u8bdd");
                builder.append(" "+getFormatTime(amountOfTime));
                break;
            case 2:
                builder.append("\u8bed\u97f3\u4f1a\u8bae");
                break;
            case 3:
            case 4:
                builder.append("\u89c6\u9891\u56de\u4f20");
                builder.append(" "+getFormatTime(amountOfTime));
                break;
            case 5:
                builder.append("\u89c6\u9891\u901a\u8bdd");
                builder.append(" "+getFormatTime(amountOfTime));
                break;
        }

        return builder.toString();
    }

    /**
     * Treats amountOfTime as seconds and zero-pads each part to two digits. The hour part is
     * omitted when it is zero and is not capped above 99. For example, 125 gives "02:05", 3725
     * gives h=1, m=2, s=5, or "01:02:05", and 36000 gives "10:00:00".
     */
    private String getFormatTime(long amountOfTime){
        long h = amountOfTime / (60 * 60);
        long m = amountOfTime / 60 %60;
        long s = amountOfTime % 60;
        String formatH = "";
        String formatM = "";
        String formatS = "";
        formatM = m < 10 ? (0 + "" + m) : (m + "");
        formatS = s < 10 ? (0 + "" + s) : (s + "");
        if(h == 0){
            formatH = "";
            return formatM + ":" +formatS;
        }
        formatH = h < 10 ? (0 + "" + h) : (h + "");
        return formatH + ":" + formatM + ":" + formatS;
    }

}
