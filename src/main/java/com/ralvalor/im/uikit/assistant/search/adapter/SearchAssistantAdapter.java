/*
 * List adapter for assistant search results. It is built on RecyclerViewBaseAdapter over
 * AssistantSearchBean items and serves as its own adapter presenter.
 */
package com.ralvalor.im.uikit.assistant.search.adapter;

import android.view.ViewGroup;

import com.ralvalor.im.uikit.assistant.search.AssistantSearchBean;
import com.ralvalor.im.uikit.assistant.search.presenter.AssistantSearchAdapterPresenter;
import com.ralvalor.im.uikit.newui.base.RecyclerViewBaseAdapter;
import com.ralvalor.im.uikit.newui.base.RecyclerViewHolder;

import java.util.List;

public class SearchAssistantAdapter extends
    RecyclerViewBaseAdapter<AssistantSearchBean, AssistantSearchAdapterPresenter>
        implements AssistantSearchAdapterPresenter{

    public SearchAssistantAdapter(List<AssistantSearchBean> listDatas) {
        super(listDatas);
    }

    @Override
    protected int getViewType(AssistantSearchBean assistantSearchBean) {
        // Every item reports view type 0, so all rows share one view type.
        return 0;
    }

    @Override
    protected RecyclerViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected AssistantSearchAdapterPresenter getPresenter() {
        // Returns this adapter, since it implements AssistantSearchAdapterPresenter itself.
        return this;
    }

}
