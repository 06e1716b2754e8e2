/*
 * The assistant search's view: a back-navigating toolbar with its add button hidden, and a
 * RecyclerView whose layout manager and adapter come from the presenter. It looks its views up by
 * id each time and keeps none of them.
 */
package com.ralvalor.im.uikit.assistant.search.view;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.assistant.search.adapter.SearchAssistantAdapter;
import com.ralvalor.im.uikit.assistant.search.presenter.AssistantSearchPresenter;
import com.ralvalor.im.uikit.assistant.search.view.vu.AssistantSearchVu;
import com.ralvalor.im.uikit.base.ImFragmentSuperView;

/**
 * The assistant search's view: its bar and the list of what is found.
 */
public class AssistantSearchView extends ImFragmentSuperView<AssistantSearchPresenter> implements AssistantSearchVu {

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_assistant_search;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        super.injectView();
        supportActionBar(true);
        setToolBarAddVisible(false);
        // The presenter owns the layout manager, and the view only attaches it.
        getRecyclerView().setLayoutManager(getPresenter().getLinearLayoutManager());
    }

    @Override
    public void setToolBarVisibility(int visibility) {
        findViewById(R.id.toolbar).setVisibility(visibility);
    }

    @Override
    public void setToolBarAddVisibility(int visibility) {
        findViewById(R.id.img_add).setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        // This passes the call to the base class, so the Vu interface's setTitle reaches it.
        super.setTitle(title);
    }

    @Override
    public void setAdapter(SearchAssistantAdapter msgAdapter) {
        getRecyclerView().setAdapter(msgAdapter);
    }

    @Override
    public RecyclerView getRecyclerView() {
        // The view is looked up on every call rather than cached, so the layout must contain
        // recycler_assistant.
        return (RecyclerView) findViewById(R.id.recycler_assistant);
    }
}
