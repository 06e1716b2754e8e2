/*
 * Chat-list holder for sent call and meeting records whose content is a CustomMsgInfo JSON.
 * bindData parses that JSON and picks a fixed label for states 4, 5 and 6, or a label with a
 * duration for state 2; for any other state the label stays empty. The icon depends on the type. A
 * tap parses the content again and calls the receiver's number, without sending a read receipt. A
 * long press offers only the first option, and option type 1 deletes the item through the
 * presenter.
 */
package com.ralvalor.im.uikit.newui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvalor.im.core.model.custom.CustomMsgInfo;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.action.options.ImOption;
import com.ralvalor.im.uikit.newui.base.BaseChatHolder;
import com.ralvalor.im.uikit.ui.dialog.BaseListDialog;

import java.util.ArrayList;
import java.util.List;

public class ViewCustomSendMeetingHolder  extends BaseChatHolder {

    private  LinearLayout linearLayout;
    private Gson gson = new Gson();
    private ImageView imgCustomType;
    private TextView tvCustominfo;
    private CustomMsgInfo customMsgInfo;
    public ViewCustomSendMeetingHolder(View itemView) {
        super(itemView);
        imgCustomType = (ImageView) findViewById(R.id.img_custom_send);
        tvCustominfo = (TextView) findViewById(R.id.tv_send_info);

        linearLayout = (LinearLayout) findViewById(R.id.layout_message_container);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomMsgInfo customMsgInfo = gson.fromJson(dataSource.getContent(), CustomMsgInfo.class);
                int type = customMsgInfo.getType();
                // Every branch dials getToAtNo(). Types 1 and 2 start a voice call in mode 1 or 2,
                // types 3 and 5 start a callback, and type 4 or any other type does nothing.
                switch (type){
                    case 1:
                        IMUiKitProxyImpl.getInstance().startVoice(customMsgInfo.getToAtNo(),1);
                        break;
                    case 2:
                        IMUiKitProxyImpl.getInstance().startVoice(customMsgInfo.getToAtNo(),2);
                        break;
                    case 3:
                    case 5:
                        IMUiKitProxyImpl.getInstance().startCallback(customMsgInfo.getToAtNo());
                        break;
                }
            }
        });

        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<ImOption> data = new ArrayList<>();
                // Only the first entry of mImOptions is offered, matching the receive-side holder.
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
                    // The row removed is the one at the position the dialog reports.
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
        // This holder has no sender-name view and no missed flag, so only the label and the icon
        // change per message.
        customMsgInfo = gson.fromJson(dataSource.getContent(),CustomMsgInfo.class);
        int type = customMsgInfo.getType();
        int state = customMsgInfo.getState();
        long amountOfTime = customMsgInfo.getAmountOfTime();
        String content = "";
        if(state == 4){
            content = "\u5df2\u53d6\u6d88";
        }else if(state == 6){
            content = "\u5bf9\u65b9\u65e0\u5e94\u7b54";
        }else if(state == 5){
            content = "\u5bf9\u65b9\u5df2\u62d2\u7edd";
        }else if(state == 2){
            content = buildMsgContent(type,amountOfTime);
        }

        // Types 3, 4 and 5 get the callback icon and every other type gets the meeting icon; this
        // holder sets the image, whereas the receive side sets the background.
        if(type == 3
                ||type == 4
                ||type == 5){
            imgCustomType.setImageResource(R.mipmap.im_uikit_icon_custom_callback_sender);
        }else {
            imgCustomType.setImageResource(R.mipmap.im_uikit_icon_custom_meeting_sender);
        }
        tvCustominfo.setText(content);
    }

    /**
     * Same mapping as the receive-side holder: type 2 shows no duration, and an unknown type
     * yields an empty label.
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
     * Formats a count of seconds as mm:ss, or hh:mm:ss when at least one hour; for example, 59
     * gives "00:59" and 3600 gives "01:00:00".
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
