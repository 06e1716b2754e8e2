package com.ralvalor.im.uikit.assistant.presenter;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvalor.im.base.frame.Presenter;

/**
 * Presenter side of the message assistant screen, exposing the host Activity and the list layout.
 */
public interface MessageAssistantPresenter extends Presenter{
	Activity getActivity();

	String getTalkFlag();

	LinearLayoutManager getLinearLayoutManager();

	void downRefreshList();
}
