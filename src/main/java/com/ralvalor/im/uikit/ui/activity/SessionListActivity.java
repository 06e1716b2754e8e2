/*
 * Shows the session list as a stand-alone screen. The activity is the Vu's SessionListPresenter,
 * and every row action (open, delete, pin, disturb) is forwarded to a SessionListAdapter built
 * from the injected repository and data stores. The adapter, not the activity, is put on the Otto
 * bus, only between resume and pause, and it reloads on every resume.
 */
package com.ralvalor.im.uikit.ui.activity;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.UserOperateRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.uikit.base.ImBaseActivity;
import com.ralvalor.im.uikit.ui.adapter.SessionListAdapter;
import com.ralvalor.im.uikit.ui.presenter.SessionListPresenter;
import com.ralvalor.im.uikit.ui.view.ViewSessionList;
import com.ralvalor.im.uikit.ui.view.vu.SessionListVu;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import javax.inject.Inject;

import dagger.Lazy;

/**
 * The session list as a screen of its own.
 */
public class SessionListActivity extends ImBaseActivity<SessionListPresenter, SessionListVu> implements SessionListPresenter {

    @Inject
    Lazy<ProxyRepository> proxyRepository;
    @Inject
    Lazy<DiskDataStore> diskDataStore;
    @Inject
    Lazy<CloudDataStore> cloudDataStore;
    @Inject
    Lazy<UserOperateRepository> userOperateRepositoryLazy;

    /**
     * Null when onBindView returned early, and onResume and onPause then skip their work. Created
     * once per bind and shared by every presenter method.
     */
    private SessionListAdapter adapter;

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        if (mComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            finish();
            return;
        }
        mComponent.inject(this);
        // Each get() builds its dependency here, at bind time, and the adapter keeps the
        // instances.
        adapter = new SessionListAdapter(this, getVu(), proxyRepository.get(), diskDataStore.get(), cloudDataStore.get());
        getVu().setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // Registered before load, so bus events raised during the load reach the adapter. Each
            // resume reloads the list, so changes made while another screen was in front appear on
            // return.
            BusProvider.getInstance().register(adapter);
            adapter.load();
        }
    }

    @Override
    protected void onPause() {
        if (adapter != null) {
            // Paired with the register in onResume, so the adapter gets no events while paused.
            BusProvider.getInstance().unregister(adapter);
        }
        super.onPause();
    }

    @NonNull
    @Override
    protected Class<? extends SessionListVu> getVuClass() {
        return ViewSessionList.class;
    }

    @NonNull
    @Override
    protected SessionListPresenter getPresenter() {
        return this;
    }

    @Override
    public void onListItemClick(int position) {
        // Positions are the adapter's list positions, which the adapter maps to sessions.
        adapter.openSession(position);
    }

    @Override
    public void deleteSession(int position) {
        adapter.deleteSession(position);
    }

    @Override
    public void deleteSession(String account) {
        // This overload finds the session by account instead of by position.
        adapter.deleteSession(account);
    }

    @Override
    public void deleteSessionParam(String to) {
        adapter.deleteSessionParam(to);
    }

    @Override
    public void setSessionTop(int position) {
        adapter.switchTop(position);
    }

    @Override
    public boolean isSessionTop(int position) {
        // Pin and disturb states come from the adapter, so the Vu can label its menu.
        return adapter.isSessionTop(position);
    }

    @Override
    public void setDisturb(int position) {
        adapter.switchDisturb(position);
    }

    @Override
    public boolean isDisturb(int position) {
        return adapter.isDisturb(position);
    }
}
