/*
 * View contract for the message assistant screen, driven by MessageAssistantPresenter. Besides
 * toolbar, title and adapter setup, it reports and ends the refresh state and can jump or smoothly
 * scroll the list to a position.
 */
package com.ralvalor.im.uikit.assistant.view.vu;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.im.base.frame.view.FragmentBaseView;
import com.ralvalor.im.uikit.assistant.adapter.MessageAssistantAdapter;
import com.ralvalor.im.uikit.assistant.presenter.MessageAssistantPresenter;

public interface MessageAssistantVu extends FragmentBaseView<MessageAssistantPresenter> {

	/**
	 * 设置toolbar 是否显示
	 */
	void setToolBarVisibility(int visibility);

	/**
	 * 设置right 是否显示
	 */
	void setToolBarAddVisibility(int visibility);

	/**
	 * 判断是否是刷新状态
	 */
	boolean isRefreshing();

	/**
	 * 停止刷新状态
	 */
	void stopRefresh();

	/**
	 * 设置title
	 */
	void setTitle(String title);

	void setAdapter(MessageAssistantAdapter msgAdapter);

	RecyclerView getRecyclerView();

	void setListSelection(int position);

	void smoothMoveToPosition(int position);
}
