package com.ralvalor.im.core.callback;

import android.app.Activity;
import android.view.View;

import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.uikit.newui.base.RecyclerViewHolder;

/**
 * Hook for message items of view type 3. Implementations supply either a plain View or a
 * RecyclerViewHolder for the message.
 */
public interface OnCustomItemViewCallback {
    /**
     * view_type=3中会调用的callback
     * @param mTalkMessageBean 消息类
     * @return view
     */
    View getThirdTypeItem(Activity context, TalkMessageBean mTalkMessageBean);

    /**
     * view_type=3中会调用的callback
     * @param mTalkMessageBean 消息类
     * @return view holder
     */
    RecyclerViewHolder getThirdViewHolderItem(Activity context, TalkMessageBean mTalkMessageBean);
}
