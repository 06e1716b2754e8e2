/*
 * Shows the message assistant's reminders. The activity is its own presenter, its Vu is a
 * ViewMessageAssistant, and the injected MessageAssistantCallBack loads and pages the messages. On
 * every resume it hands the intent extras, the Vu and itself to initChatParam, which rebuilds the
 * list and loads the newest page. It then listens on the event bus until the next pause. A refresh
 * for this talker's session reloads the newest page, and a pull-down asks the callback for the
 * page before the oldest message shown.
 */
package com.ralvalor.im.uikit.assistant;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.model.event.IMProxySessionEvent;
import com.ralvalor.im.uikit.assistant.callback.MessageAssistantCallBack;
import com.ralvalor.im.uikit.assistant.presenter.MessageAssistantPresenter;
import com.ralvalor.im.uikit.assistant.view.ViewMessageAssistant;
import com.ralvalor.im.uikit.assistant.view.vu.MessageAssistantVu;
import com.ralvalor.im.uikit.base.ImBaseActivity;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import dagger.Lazy;

/**
 * The message assistant (IntentParam.startSystemAssistantActivity: extras talkerId, talkType): the
 * messages that remind the account, updated while it shows.
 */
public class MessageAssistantActivity extends ImBaseActivity<MessageAssistantPresenter, MessageAssistantVu>
        implements MessageAssistantPresenter {

    Lazy<MessageAssistantCallBack> callBackLazy;

    private LinearLayoutManager layoutManager;

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // mComponent is null when ImUiKit has no component (see ImBaseActivity.buildComponent), so
        // nothing can be injected and the screen closes.
        if (mComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            finish();
            return;
        }
        mComponent.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While callBackLazy is null the screen neither loads nor registers on the bus, so
        // onRefreshSession, which uses it, cannot run.
        if (callBackLazy != null) {
            Bundle extras = getIntent().getExtras();
            // Missing extras become an empty Bundle, so initChatParam reads a null talker id and
            // falls back to the assistant type.
            callBackLazy.get().initChatParam(extras == null ? new Bundle() : extras, getVu(), this);
            BusProvider.getInstance().register(this);
        }
    }

    @Override
    protected void onPause() {
        if (callBackLazy != null) {
            // This uses the same check as onResume, so only an object that was registered gets
            // unregistered.
            BusProvider.getInstance().unregister(this);
        }
        super.onPause();
    }

    /**
     * A new reminder came: the assistant's session changed.
     */
    @Subscribe
    public void onRefreshSession(IMProxySessionEvent.RefreshSessionEvent event) {
        // The event's session flag is compared with the one built from this talker's id and type,
        // and a refresh of any other session is ignored.
        if (event.getSessionBean() != null && getTalkFlag().equals(event.getSessionBean().getTalkFlag())) {
            callBackLazy.get().loadMessages(0);
        }
    }

    @NonNull
    @Override
    protected Class<? extends MessageAssistantVu> getVuClass() {
        return ViewMessageAssistant.class;
    }

    @NonNull
    @Override
    protected MessageAssistantPresenter getPresenter() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getTalkFlag() {
        return ToolUtils.getSessionTag(callBackLazy.get().getTalkId(), callBackLazy.get().getTalkType());
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        // The manager is made on first request and kept, so every caller gets the one manager the
        // RecyclerView uses.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(this);
        }
        return layoutManager;
    }

    @Override
    public void downRefreshList() {
        callBackLazy.get().downRefreshList();
    }
}
