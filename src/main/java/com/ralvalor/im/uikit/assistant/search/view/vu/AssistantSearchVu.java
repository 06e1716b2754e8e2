/*
 * View contract for the assistant search screen, driven by AssistantSearchPresenter. It sets
 * toolbar and right-image visibility and the title, attaches the search result adapter and exposes
 * its RecyclerView.
 */
package com.ralvalor.im.uikit.assistant.search.view.vu;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.uikit.assistant.search.adapter.SearchAssistantAdapter;
import com.ralvalor.im.uikit.assistant.search.presenter.AssistantSearchPresenter;

public interface AssistantSearchVu extends FragmentBaseView<AssistantSearchPresenter>{

    /**
     * 设置toolbar 是否显示
     */
    void setToolBarVisibility(int visibility);

    /**
     * 设置右侧图片 是否显示
     */
    void setToolBarAddVisibility(int visibility);

    /**
     * 设置title
     */
    void setTitle(String title);

    void setAdapter(SearchAssistantAdapter msgAdapter);

    RecyclerView getRecyclerView();
}
