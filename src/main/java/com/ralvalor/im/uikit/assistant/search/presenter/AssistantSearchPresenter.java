/*
 * Presenter for the assistant search screen, supplying the layout manager for its result list.
 */
package com.ralvalor.im.uikit.assistant.search.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.im.base.frame.Presenter;

public interface AssistantSearchPresenter extends Presenter {

    RecyclerView.LayoutManager getLinearLayoutManager();

}
