/*
 * Keeps the per-session settings, keyed by session flag, and the ordered session list, and serves
 * both to the list view and to the session list screen. load fills the settings map from disk
 * first, and only asks the repository for sessions from inside that callback, because splitting
 * sessions into top and others reads the map. The unread count is fetched in the same step and
 * handed to the host proxy. Each settings write goes to disk with a subscriber that calls load
 * again, so the list shows a change only after that reload. Callers pass positions into the
 * current sessions list; positions out of range are ignored.
 */
package com.ralvalor.im.uikit.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.event.IMProxySessionEvent;
import com.ralvalor.im.core.model.event.IMProxyUpdateSession;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.param.SessionParam;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.IntentParam;
import com.ralvalor.im.uikit.ui.presenter.SessionListAdapterPresenter;
import com.ralvalor.im.uikit.ui.view.ViewSessionItem;
import com.ralvalor.im.uikit.ui.view.vu.SessionListVu;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * The sessions, those on top first, each then newest first; the rows are ViewSessionItem. While it
 * is on the bus it reloads on the IM core's session events. The session list screens act on their
 * sessions through it.
 */
public class SessionListAdapter extends BaseAdapter implements SessionListAdapterPresenter {
    /**
     * Used to start the chat screens and to inflate rows.
     */
    private final Activity activity;
    /**
     * Told after each reload whether the list is empty.
     */
    private final SessionListVu vu;
    private final ProxyRepository proxyRepository;
    private final DiskDataStore diskDataStore;
    private final CloudDataStore cloudDataStore;
    /**
     * Rebuilt in full on every successful load; every position the screen passes in indexes this
     * list.
     */
    private final List<TalkSessionBean> sessions = new ArrayList<>();
    /**
     * Replaced in full on each load. A session with no entry counts as neither on top nor not to
     * disturb.
     */
    private final Map<String, SessionParam> params = new HashMap<>();

    public SessionListAdapter(Activity activity, SessionListVu vu, ProxyRepository proxyRepository,
                              DiskDataStore diskDataStore, CloudDataStore cloudDataStore) {
        this.activity = activity;
        this.vu = vu;
        this.proxyRepository = proxyRepository;
        this.diskDataStore = diskDataStore;
        this.cloudDataStore = cloudDataStore;
    }

    /**
     * Loads the settings, then the sessions, and tells the host the unread count.
     */
    public void load() {
        // Settings come first because loadSessions orders sessions by the top flag read from this
        // map.
        diskDataStore.loadAllSessionParams(new Subscriber<List<SessionParam>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the sessions are not reloaded, so the list keeps its previous
                // content.
                LogUtil.e("Load session params failed. " + e.getMessage());
            }

            @Override
            public void onNext(List<SessionParam> list) {
                // Cleared before refilling so settings deleted on disk do not linger; if two
                // params share a flag, the later one wins.
                params.clear();
                for (SessionParam param : list) {
                    params.put(param.getSessionFlag(), param);
                }
                // Called only after the map is full, so isSessionTop sees the new settings.
                loadSessions();
            }
        });
    }

    private void loadSessions() {
        proxyRepository.getSessionListBeans("", 0, 0, new Subscriber<List<TalkSessionBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Load sessions failed. " + e.getMessage());
            }

            @Override
            public void onNext(List<TalkSessionBean> list) {
                // Two passes keep repository order inside each group: for sessions A, B (on top)
                // and C, the list becomes B, A, C.
                sessions.clear();
                for (TalkSessionBean bean : list) {
                    if (isSessionTop(bean)) {
                        sessions.add(bean);
                    }
                }
                for (TalkSessionBean bean : list) {
                    if (!isSessionTop(bean)) {
                        sessions.add(bean);
                    }
                }
                // The view is notified before the empty state is set, so both reflect the same
                // rebuilt list.
                notifyDataSetChanged();
                vu.showEmpty(sessions.isEmpty());
            }
        });
        // Runs independently of the session load; on error nothing is passed on and the host keeps
        // its previous count.
        proxyRepository.getAllUnReadMsgCount(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Integer count) {
                IMUiKitProxyImpl.getInstance().updateUnReadMessageCount(count);
            }
        });
    }

    /**
     * Every session event, this one and the four below, reloads everything, but only while the
     * adapter is registered on the bus.
     */
    @Subscribe
    public void onCreateNewSession(IMProxySessionEvent.CreateNewSessionEvent event) {
        load();
    }

    @Subscribe
    public void onRefreshSession(IMProxySessionEvent.RefreshSessionEvent event) {
        load();
    }

    @Subscribe
    public void onDeleteSession(IMProxySessionEvent.DeleteSessionEvent event) {
        load();
    }

    @Subscribe
    public void onRefreshSessionList(IMProxySessionEvent.RefreshSessionListEvent event) {
        load();
    }

    @Subscribe
    public void onUpDateSessionConfig(IMProxyUpdateSession.UpDateSessionConfig event) {
        load();
    }

    /**
     * Returns null instead of throwing, so each public position method can return quietly on a
     * stale position.
     */
    private TalkSessionBean getSession(int position) {
        return position >= 0 && position < sessions.size() ? sessions.get(position) : null;
    }

    public void openSession(int position) {
        TalkSessionBean bean = getSession(position);
        if (bean == null) {
            return;
        }
        // Assistant sessions open their own screen; every other talk type opens the chat screen.
        if (bean.getTalkType() == IntentParam.SESSION_TYPE_ASS) {
            IntentParam.startSystemAssistantActivity(activity, bean.getTalkerAccount(), bean.getTalkType());
        } else {
            IntentParam.startChatActivity(activity, bean.getTalkerAccount(), bean.getTalkType());
        }
    }

    /**
     * Looks up the settings by the session's talk flag; a missing entry means not on top.
     */
    private boolean isSessionTop(TalkSessionBean bean) {
        SessionParam param = getSessionParam(bean.getTalkFlag());
        return param != null && param.isTop();
    }

    public boolean isSessionTop(int position) {
        TalkSessionBean bean = getSession(position);
        return bean != null && isSessionTop(bean);
    }

    /**
     * A null session or missing settings both give false.
     */
    public boolean isDisturb(int position) {
        TalkSessionBean bean = getSession(position);
        SessionParam param = bean == null ? null : getSessionParam(bean.getTalkFlag());
        return param != null && param.isNoDisturb();
    }

    /**
     * Puts the session on top, or takes it off, here and at the settings server.
     */
    public void switchTop(int position) {
        TalkSessionBean bean = getSession(position);
        if (bean == null) {
            return;
        }
        // The new state is the opposite of the cached one, so a second call before the reload
        // finishes toggles from the old state again.
        boolean top = !isSessionTop(bean);
        // The disk write triggers the reload that re-sorts the list; the cloud write below is only
        // logged.
        diskDataStore.setSessionTop(bean.getTalkFlag(), top, reloading());
        if (top) {
            cloudDataStore.setCloudSessionTop(bean.getTalkFlag(), ImUiKit.<Boolean>logging("Set top at cloud"));
        } else {
            cloudDataStore.deleteSettingTopAtCloud(bean.getTalkFlag(), ImUiKit.<Boolean>logging("Delete top at cloud"));
        }
    }

    /**
     * Turns not to disturb on or off, here and at the settings server.
     */
    public void switchDisturb(int position) {
        TalkSessionBean bean = getSession(position);
        if (bean == null) {
            return;
        }
        // The toggled value comes from the cached settings of this position, as in switchTop.
        boolean disturb = !isDisturb(position);
        diskDataStore.setSessionDisturb(bean.getTalkFlag(), disturb, reloading());
        if (disturb) {
            cloudDataStore.saveNoDisturb2Cloud(bean.getTalkFlag(), null, 0, ImUiKit.<Boolean>logging("Set no disturb at cloud"));
        } else {
            cloudDataStore.deleteNoDisturbAtCloud(bean.getTalkFlag(), null, 0, ImUiKit.<Boolean>logging("Delete no disturb at cloud"));
        }
    }

    /**
     * Deletes the session with its messages and settings, and tells the host.
     */
    public void deleteSession(int position) {
        final TalkSessionBean bean = getSession(position);
        if (bean == null) {
            return;
        }
        // On success the settings of the session are removed too, which reloads the list, and the
        // host proxy is told which session went.
        proxyRepository.deleteSession(bean.getTalkFlag(), new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Delete session failed. " + e.getMessage());
            }

            @Override
            public void onNext(Integer result) {
                deleteSessionParam(bean.getTalkFlag());
                IMUiKitProxyImpl.getInstance().onSessionDelete(bean);
            }
        });
    }

    /**
     * Deletes the session of the talker.
     */
    public void deleteSession(String account) {
        // Deletes only the first session whose talker matches; with no match nothing happens.
        for (int i = 0; i < sessions.size(); i++) {
            if (sessions.get(i).getTalkerAccount().equals(account)) {
                deleteSession(i);
                return;
            }
        }
    }

    /**
     * flag is the session's talk flag; the reload follows the disk delete.
     */
    public void deleteSessionParam(String flag) {
        diskDataStore.deleteSessionParam(flag, reloading());
    }

    /**
     * A new subscriber per write: success reloads the list, failure is logged and leaves the list
     * as it was.
     */
    private Subscriber<Boolean> reloading() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Save session setting failed. " + e.getMessage());
            }

            @Override
            public void onNext(Boolean done) {
                load();
            }
        };
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public TalkSessionBean getItem(int position) {
        // Unlike getSession, this does not check the range and throws for a position outside the
        // list.
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a session across reloads that reorder the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewSessionItem row;
        // A new row is set up once and stored as the view's tag; a recycled view gets its row back
        // from the tag and is told it is reused before the new data is bound.
        if (convertView == null) {
            row = new ViewSessionItem();
            row.setActivity(activity);
            row.setPresenter(this);
            convertView = row.createView(LayoutInflater.from(activity), parent);
            convertView.setTag(row);
            row.onViewCreated();
        } else {
            row = (ViewSessionItem) convertView.getTag();
            row.onViewReused();
        }
        row.bindDataSource(position, sessions.get(position));
        return convertView;
    }

    @Override
    public void getAccount(String account, Subscriber<AccountBean> subscriber) {
        // Talkers not in the list are looked up as point-to-point; if several sessions share the
        // account, the last one's type is used.
        int type = IntentParam.SESSION_TYPE_P2P;
        for (TalkSessionBean bean : sessions) {
            if (bean.getTalkerAccount().equals(account)) {
                type = bean.getTalkType();
            }
        }
        IMUiKitProxyImpl.getInstance().getAccount(account, type, subscriber);
    }

    @Override
    public SessionParam getSessionParam(String flag) {
        // Null when no settings exist for the flag.
        return params.get(flag);
    }
}
