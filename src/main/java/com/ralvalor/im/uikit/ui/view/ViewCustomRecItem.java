/*
 * Renders a received call record (voice call, voice meeting or video callback) whose details are
 * stored as JSON in the message content. bindDataSource parses the content into CustomMsgInfo with
 * Gson, builds the row text from its type, state and duration, picks the icon and sets the missed
 * flag. Type-2 messages also fetch the sender name through the presenter. A click parses the
 * content again, sends a read receipt for states 4 and 6, and starts the matching session through
 * IMUiKitProxyImpl. The long-press menu offers delete only.
 */
package com.ralvalor.im.uikit.ui.view;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.custom.CustomMsgInfo;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.action.options.ImOption;
import com.ralvalor.im.uikit.ui.dialog.BaseListDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class ViewCustomRecItem extends BaseChatItem{

    private TextView tvCustominfo;
    private ImageView imgCustomType;
    private LinearLayout linearLayout;
    private ImageView missedMsgIv;
    private TextView senderNameTextView;
    private CustomMsgInfo customMsgInfo;
    /**
     * One Gson instance per row, used by both bind and click parsing.
     */
    private Gson gson = new Gson();
    private static final String SINGLE_VOICE = "single_voice";
    private static final String SINGLE_CALLBACK = "single_video";
    private static final String GROUP_VOICE = "group_voice";

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_item_chat_receive_custom;
    }

    @Override
    protected void injectView() {
        super.injectView();
        senderNameTextView = (TextView) findViewById(R.id.txt_chat_senderName);
        imgCustomType = (ImageView) findViewById(R.id.img_custom_rec);
        tvCustominfo = (TextView) findViewById(R.id.tv_custom_info);
        missedMsgIv = (ImageView) findViewById(R.id.img_new_flag);
        linearLayout = (LinearLayout) findViewById(R.id.layout_message_container);

        linearLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Content is parsed again on each click rather than reusing the field set in
                // bindDataSource. Type 1 starts a voice session with getFromAtNo and mode 1, and
                // type 2 with getToAtNo and mode 2; both hide the missed flag. Type 3 starts a
                // callback with getFromAtNo. Type 4 and unknown types start nothing.
                CustomMsgInfo customMsgInfo = gson.fromJson(dataSource.getContent(), CustomMsgInfo.class);
                int type = customMsgInfo.getType();
                // States 4 and 6 are the missed states shown in bindDataSource, so opening such a
                // record sends a read receipt before the session starts.
                if (customMsgInfo.getState() == 4
                        || customMsgInfo.getState() == 6 ){
                    getPresenter().sendReadReceipt(dataSource);
                }
                switch (type) {
                    case 1:
                        IMUiKitProxyImpl.getInstance().startVoice(customMsgInfo.getFromAtNo(), 1);
                        if (missedMsgIv != null){
                            missedMsgIv.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        IMUiKitProxyImpl.getInstance().startVoice(customMsgInfo.getToAtNo(),2);
                        if (missedMsgIv != null){
                            missedMsgIv.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        IMUiKitProxyImpl.getInstance().startCallback(customMsgInfo.getFromAtNo());
                        break;
                    default:
                        break;
                }
            }
        });
        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                List<ImOption> list =  new ArrayList<>();
                // Index 0 is the delete entry from buildImOptions, the only action this row
                // handles.
                list.add(mImOptions.get(0));
                mPopDialog.addData(list);
                mPopDialog.show(curPosition);
                return true;
            }
        });
        mPopDialog.setOnItemClickListener(new BaseListDialog.onItemClickListener() {

            @Override
            public void onItemClick(View view, ImOption itemInfo, int position) {
                // Only option type 1 (delete) does anything; every other type is ignored.
                mPopDialog.dismiss();
                final int optionType = itemInfo.getOptionType();
                switch (optionType) {
                    case 1:
                        getPresenter().deleteItem(position);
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
        // Only type 2 messages look up a sender name, always as a single chat's, shown empty until
        // it comes; other types hide the name view.
        if (dataSource.getMessageType() == 2){
            senderNameTextView.setVisibility(View.VISIBLE);
            senderNameTextView.setText("");
            // Talk type is always ConstDef.CHAT_TYPE_P2P here. Errors are swallowed, leaving the
            // name blank.
            getPresenter().getAccount(dataSource.getFrom(), ConstDef.CHAT_TYPE_P2P, new Subscriber<AccountBean>() {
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
        // Text by state: 4 gives a missed text naming a video callback for types 3 and 4, or else
        // a voice call. State 6 names the type through getCallTypeTag, so type 2 reads as a missed
        // voice meeting. State 5 gives the rejected text, and state 2 gives the type name plus
        // duration from buildMsgContent. Any other state leaves the text empty.
        customMsgInfo = gson.fromJson(dataSource.getContent(), CustomMsgInfo.class);
        int type = customMsgInfo.getType();
        int state =  customMsgInfo.getState();
        boolean isRecalled = (dataSource.getMessageState() == 4);
        long amountOfTime = customMsgInfo.getAmountOfTime();

        boolean isVideoCallback = type == 3 || type == 4;

        String content = "";
        if (state == 4){
            content = "未接"+(isVideoCallback ? "视频回传" : "语音通话");
        } else if (state == 6){
            content = "未接"+getCallTypeTag(isVideoCallback, type);
        } else if (state == 5){
            content = "已拒绝";
        } else if (state == 2){
            content = buildMsgContent(type, amountOfTime);
        }

        // Types 3 and 4 get the callback icon; all others, including unknown types, get the
        // meeting icon.
        if (isVideoCallback){
            imgCustomType.setBackgroundResource(R.mipmap.im_uikit_icon_custom_callback);
        } else {
            imgCustomType.setBackgroundResource(R.mipmap.im_uikit_icon_custom_meeting);
        }

        tvCustominfo.setText(content);

        // The missed flag shows for states 4 and 6 unless the message state is 4 (recalled). It is
        // set on every bind, so a reused row never keeps it from an earlier message.
        if (!isRecalled && (state == 4 || state == 6)){
            missedMsgIv.setVisibility(View.VISIBLE);
        } else {
            missedMsgIv.setVisibility(View.GONE);
        }
    }

    /**
     * Video callbacks return the callback name whatever the type. Otherwise type 1 is a voice call
     * and every other type is a voice meeting.
     */
    private String getCallTypeTag(boolean isVideoCallback, int type){
        if (isVideoCallback){
            return "视频回传";
        } else {
            if (type == 1){
                return "语音通话";
            } else{
                return "语音会议";
            }
        }
    }

    /**
     * Voice calls (type 1) and video callbacks (types 3 and 4) append a space and the formatted
     * duration. A voice meeting gets its name only, and an unknown type yields an empty string.
     */
    private String buildMsgContent(int type, long amountOfTime){
        StringBuilder sb = new StringBuilder();
        switch (type) {
            case 1:
                sb.append("语音通话");
                sb.append(" " + getFormatTime(amountOfTime));
                break;
            case 2:
                sb.append("语音会议");
                break;
            case 3:
            case 4:
                sb.append("视频回传");
                sb.append(" " + getFormatTime(amountOfTime));
                break;
            default:
                break;
        }

        return sb.toString();
    }

    /**
     * Treats amountOfTime as seconds and pads each part to two digits. For 3725, h = 1, m = 62 %
     * 60 = 2 and s = 5, giving "01:02:05". Hours are not wrapped, so 360000 seconds prints
     * "100:00:00".
     */
    private String getFormatTime(long amountOfTime){
        long h = amountOfTime / 3600;
        long m = amountOfTime / 60 % 60;
        long s = amountOfTime % 60;
        String hourStr = h < 10 ? "0" + h : ""+h;
        String minStr = m < 10 ? "0" + m : ""+m;
        String secStr = s < 10 ? "0" + s : ""+s;
        return hourStr + ":" + minStr + ":" + secStr;
    }
}
