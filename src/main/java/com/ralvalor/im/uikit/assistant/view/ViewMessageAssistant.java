/*
 * Shows the message assistant's list inside a SwipeRefreshLayout, under a back-navigating toolbar
 * with its add button hidden. injectView keeps the refresh layout and the RecyclerView, takes the
 * layout manager from the presenter, and turns each pull-down into a call to the presenter's
 * downRefreshList. When a page arrives, the callback selects a position and calls stopRefresh.
 */
package com.ralvalor.im.uikit.assistant.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvalor.im.uikit.R;
import com.ralvalor.im.uikit.assistant.adapter.MessageAssistantAdapter;
import com.ralvalor.im.uikit.assistant.presenter.MessageAssistantPresenter;
import com.ralvalor.im.uikit.assistant.view.vu.MessageAssistantVu;
import com.ralvalor.im.uikit.base.ImFragmentSuperView;

/**
 * The message assistant's view: its bar, and the reminders with pull-down for earlier ones.
 */
public class ViewMessageAssistant extends ImFragmentSuperView<MessageAssistantPresenter> implements MessageAssistantVu {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    @Override
    protected int getLayoutRes() {
        return R.layout.im_uikit_activity_assistant;
    }

    @Override
    protected int getToolbarType() {
        return ToolbarDef.NAVIGATE_BACK;
    }

    @Override
    protected void injectView() {
        super.injectView();
        // Both views are kept in fields, so the methods below need injectView to have run first.
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_assistant);
        supportActionBar(true);
        setToolBarAddVisible(false);
        mRecyclerView.setLayoutManager(getPresenter().getLinearLayoutManager());
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner keeps turning until stopRefresh is called, and the callback calls it
                // only after a page arrives for its current adapter.
                getPresenter().downRefreshList();
            }
        });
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
    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    @Override
    public void stopRefresh() {
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void setAdapter(MessageAssistantAdapter msgAdapter) {
        mRecyclerView.setAdapter(msgAdapter);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void setListSelection(int position) {
        // Negative positions are skipped; for example, an empty newest page asks for itemCount -
        // 1, which is -1.
        if (position >= 0) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void smoothMoveToPosition(int position) {
        // This uses the same guard as setListSelection.
        if (position >= 0) {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
