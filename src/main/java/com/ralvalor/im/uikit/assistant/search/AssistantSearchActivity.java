/*
 * Activity for searching the message assistant. It acts as its own presenter and shows
 * AssistantSearchView through the base activity. The view gets its list layout manager from
 * getLinearLayoutManager, which builds one vertical LinearLayoutManager per activity.
 */
package com.ralvalor.im.uikit.assistant.search;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.im.uikit.assistant.search.presenter.AssistantSearchPresenter;
import com.ralvalor.im.uikit.assistant.search.view.AssistantSearchView;
import com.ralvalor.im.uikit.assistant.search.view.vu.AssistantSearchVu;
import com.ralvalor.im.uikit.base.ImBaseActivity;

/**
 * @Description:搜索消息助手
 */
public class AssistantSearchActivity extends ImBaseActivity<AssistantSearchPresenter, AssistantSearchVu>
implements AssistantSearchPresenter{

    private LinearLayoutManager layoutManager;

    @NonNull
    @Override
    protected Class<? extends AssistantSearchVu> getVuClass() {
        return AssistantSearchView.class;
    }

    @Override
    public RecyclerView.LayoutManager getLinearLayoutManager() {
        // The manager is built on the first call and cached, so every later call returns that same
        // manager instead of a new one.
        if(layoutManager == null){
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @NonNull
    @Override
    protected AssistantSearchPresenter getPresenter() {
        // The activity implements AssistantSearchPresenter itself, so the base class gets this
        // instance as its presenter.
        return this;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

    }
}
