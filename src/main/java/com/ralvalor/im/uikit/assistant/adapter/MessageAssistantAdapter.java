/*
 * Binds the message assistant's messages to rows of a single layout, each row showing sender, time
 * and text. The list shown is the one passed in; MessageAssistantCallBackImpl fills and changes it
 * through getDatas. The presenter supplies the activity used to format each message's content.
 */
package com.ralvalor.im.uikit.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.lib.emoji.utils.EmotionUtils;
import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.assistant.presenter.MessageAssistantPresenter;
import com.ralvalor.im.uikit.newui.base.RecyclerViewBaseAdapter;
import com.ralvalor.im.uikit.newui.base.RecyclerViewHolder;
import com.ralvalor.im.uikit.utils.sys.TimeUtil;

import java.util.List;

/**
 * The messages that remind the account, oldest first: who sent each, when, and its text.
 */
public class MessageAssistantAdapter extends RecyclerViewBaseAdapter<TalkMessageBean, MessageAssistantPresenter> {
    private final MessageAssistantPresenter presenter;

    public MessageAssistantAdapter(List<TalkMessageBean> listDatas, MessageAssistantPresenter presenter) {
        super(listDatas);
        this.presenter = presenter;
    }

    /**
     * This returns the live list the adapter shows, so whoever changes it must call a notify
     * method afterwards.
     */
    public List<TalkMessageBean> getDatas() {
        return listDatas;
    }

    @Override
    protected int getViewType(TalkMessageBean data) {
        // Every row uses the one layout, so there is a single view type.
        return 0;
    }

    @Override
    protected RecyclerViewHolder<TalkMessageBean, MessageAssistantPresenter> getViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_uikit_item_assistant, parent, false));
    }

    @Override
    protected MessageAssistantPresenter getPresenter() {
        return presenter;
    }

    static class Holder extends RecyclerViewHolder<TalkMessageBean, MessageAssistantPresenter> {
        private final TextView senderTv;
        private final TextView timeTv;
        private final TextView contentTv;

        Holder(View itemView) {
            super(itemView);
            senderTv = (TextView) itemView.findViewById(R.id.tv_assistant_sender);
            timeTv = (TextView) itemView.findViewById(R.id.tv_assistant_time);
            contentTv = (TextView) itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void bindData(int position, TalkMessageBean data, MessageAssistantPresenter presenter) {
            // The sender's name comes from IMUiKitProxyImpl's account for the message's from
            // field, and the time is the message's show time converted by
            // TimeUtil.convertChatTime.
            senderTv.setText(IMUiKitProxyImpl.getInstance().getAccount(data.getFrom(), 1).getDisplayName());
            timeTv.setText(TimeUtil.convertChatTime(data.getShowTime()));
            // The content is formatted into spans by EmotionUtils, using the presenter's activity.
            contentTv.setText(EmotionUtils.formatSpanContent(data.getContent(), presenter.getActivity(), 0.5f));
        }
    }
}
