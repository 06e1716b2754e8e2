/*
 * Contract for the message assistant screen's logic. initChatParam takes its arguments, view and
 * presenter, and the other methods supply the talk id and type, the list adapter, message loading
 * and refresh.
 */
package com.ralvalor.im.uikit.assistant.callback;

import android.os.Bundle;

import com.ralvalor.im.uikit.assistant.adapter.MessageAssistantAdapter;
import com.ralvalor.im.uikit.assistant.presenter.MessageAssistantPresenter;
import com.ralvalor.im.uikit.assistant.view.vu.MessageAssistantVu;

public interface MessageAssistantCallBack {

	void initChatParam(Bundle args, MessageAssistantVu vu, MessageAssistantPresenter presenter);

	String getTalkId();

	MessageAssistantAdapter buildAdapter();

	void loadMessages(long firstSelfId);

	int getTalkType();

	void downRefreshList();
}
