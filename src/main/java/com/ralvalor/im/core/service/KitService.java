package com.ralvalor.im.core.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.base.di.component.DaggerUserComponent;
import com.ralvalor.im.base.di.component.RepositoryComponent;
import com.ralvalor.im.base.di.component.UserComponent;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.database.helper.MXSettingHelper;
import com.ralvalor.im.core.model.event.IMProxyEvent;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.event.IMProxySessionEvent;
import com.ralvalor.im.core.model.event.IMProxyUpdateSession;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.proxy.IMModuleProxyImpl;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.push.bean.MxPushBean;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.core.utils.DataCache;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import dagger.Lazy;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Hosts the IM proxy for the app's lifetime. It returns no binder, so it is only started, never
 * bound.
 */
public class KitService extends Service {

    @Inject
    Lazy<ProxyRepository> proxyRepository;

    //未初始化
    private final int INIT_UNDO = 0;
    //初始化中
    private final int INIT_PROXY = 1;
    //推送设备号已上报
    private final int REPORT_CLIENT_ID = 2;

    @Inject
    Lazy<CloudDataStore> cloudDataStore;

    @Inject
    Lazy<DiskDataStore> diskDataStore;


    /**
     * Holds INIT_UNDO, INIT_PROXY or REPORT_CLIENT_ID. It stays null if injection failed, and the
     * getter and setter below allow for that.
     */
    private AtomicInteger initIsDone;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("CheckResult")
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("KitServer start...");
        UserComponent mComponent = null;
        // Without the repository component nothing can be injected, so the service stops itself
        // instead of running half set up.
        RepositoryComponent component = ImUiKit.getInstance().getComponent();
        if (component != null) {
            mComponent = DaggerUserComponent.builder()
                    .repositoryComponent(component).build();
        }
        if (mComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            stopSelf();
            return;
        }
        mComponent.inject(this);

        // Must come after inject, because event handlers use the injected stores.
        BusProvider.getInstance().register(this);

        initIsDone = new AtomicInteger(INIT_UNDO);

        initProxy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting again with this action retries the client id report only when the earlier
        // attempt has reset the state to INIT_UNDO.
        if (getInitState() == INIT_UNDO && "im.action.state".equals(intent.getAction())) {
            //未初始化工作进行初始化工作
            initMxProxy();
        }
        // On Android 8 and later the channel must exist before startForeground, or the
        // notification cannot be posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "ImUiKit";
            if(!TextUtils.isEmpty(ImUiKit.getInstance().getChannelId())){
                CHANNEL_ID = ImUiKit.getInstance().getChannelId();
            }
            String CHANNEL_NAME = "ImUiKit";
            if(!TextUtils.isEmpty(ImUiKit.getInstance().getChannelName())){
                CHANNEL_NAME = ImUiKit.getInstance().getChannelName();
            }
            int SERVER_ID = 1;
            NotificationChannel notificationChannel =
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            // The notification is built empty, so only the channel settings shape it.
            startForeground(SERVER_ID, new NotificationCompat.Builder(this, CHANNEL_ID).build());
        }
        // Not injected when onCreate stopped early for want of a component.
        if (proxyRepository != null) {
            getAllUnReadMessageCount();
        }
        // Not sticky: the system will not restart the service after killing it, so init runs again
        // only on an explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("KitServer destroy...");

        // Guarded because unregistering can throw when register never ran, which happens after the
        // early stopSelf in onCreate.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        releaseProxy();

        DataCache.getInstance().clearAll();
        stopForeground(true);
    }

    @SuppressWarnings("CheckResult")
    public void initProxy() {
        // The IM proxy is initialised first, then the push client id is reported; the two run
        // independently.
        initImProxy();
        initMxProxy();
    }

    @SuppressWarnings("CheckResult")
    private void initImProxy() {
        LogUtil.d("Start init im proxy.");
        // get() on the Lazy creates the repository on first use, so this check also forces its
        // creation.
        if (proxyRepository == null || proxyRepository.get() == null) {
            LogUtil.e("ERROR: Init im proxy failed. mInstance is null.");
            return;
        }
        proxyRepository.get().initIMProxy()
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.d("initProxy onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("initProxy onError:" + e.getMessage());
                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer == 0) {
                            LogUtil.d("Init imProxy successfully.");
                        } else {
                            LogUtil.d("Init imProxy failed, failCode:" + integer);
                        }
                    }
                });
    }

    @SuppressWarnings("CheckResult")
    private void initMxProxy() {
        LogUtil.d("Start init mx proxy.");
        // Set to INIT_PROXY before the async report, so onStartCommand does not start a second
        // report while this one is pending.
        setInitIsDone(INIT_PROXY);

        if (cloudDataStore == null) {
            LogUtil.e("ERROR: Init mx proxy failed. mInstance is null.");
            return;
        }

        //用于异常clientId上报后台
        cloudDataStore.get().reportPushClientId(getPackageName(), new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Report push client failed." + e.getMessage());
                // Going back to INIT_UNDO lets a later "im.action.state" start command retry the
                // report.
                setInitIsDone(INIT_UNDO);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogUtil.d("Report push client successfully.");
                setInitIsDone(REPORT_CLIENT_ID);
            }
        });
    }

    public void releaseProxy() {
        LogUtil.d("Start release im proxy.");
        // Reset before release so that a restart begins from a clean state.
        setInitIsDone(INIT_UNDO);
        if (proxyRepository == null) {
            LogUtil.e("ERROR: Release im proxy failed. mInstance is null.");
            return;
        }
        proxyRepository.get().releaseIMProxy()
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        LogUtil.d("Release im proxy " + integer);
                    }
                });
    }

    @SuppressWarnings("CheckResult")
    private void getAllUnReadMessageCount() {
        proxyRepository.get().getAllUnReadMsgCount(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Get unread message count failed. " + e.getMessage());
            }

            @Override
            public void onNext(Integer integer) {
                // Negative counts are not pushed; zero is, so a badge goes when all is read.
                if (integer >= 0) {
                    IMUiKitProxyImpl.getInstance().updateUnReadMessageCount(integer);
                }
            }
        });
    }

    /**
     * Returns INIT_UNDO when onCreate bailed out before creating the counter.
     */
    private int getInitState() {
        if (initIsDone != null) {
            return initIsDone.get();
        }
        return INIT_UNDO;
    }

    private void setInitIsDone(int state) {
        if (initIsDone != null) {
            initIsDone.set(state);
        }
    }

    @Subscribe
    public void onInitFinished(IMProxyEvent.OnInitFinishedEvent event) {
        LogUtil.d("EVENT: onInitFinished");
        getAllUnReadMessageCount();
        IMProxySessionEvent.RefreshSessionListEvent refreshMessageListEvent = new IMProxySessionEvent.RefreshSessionListEvent();
        BusProvider.getInstance().post(refreshMessageListEvent);
        IMUiKitProxyImpl.getInstance().onInitFinished();
    }

    @Subscribe
    public void onInitFailed(IMProxyEvent.OnInitFailedEvent event) {
        LogUtil.d("EVENT: onInitFailed");
        LogUtil.e("ERROR: init sdk failed.");
        IMUiKitProxyImpl.getInstance().onInitFailed();
    }

    @Subscribe
    public void onNewMsgComeEvent(IMProxyMessageEvent.NewMsgComeEvent event) {
        LogUtil.d("EVENT: NewMsgComeEvent");
        TalkSessionBean sessionBean = event.getListBean();
        List<TalkMessageBean> msgLists = event.getBeans();
        //查询免打扰
        boolean isDisturb = MXSettingHelper.isSessionDisturb(sessionBean.getTalkFlag());
        //uikit 先处理
        boolean isResult = IMUiKitProxyImpl.getInstance().notify(sessionBean, msgLists.size(), isDisturb);
        if (!isResult) {
            IMModuleProxyImpl.getInstance().notify(sessionBean, msgLists.size(), isDisturb);
        }
    }

    @Subscribe
    public void onSessionConfigUpDate(IMProxyUpdateSession.UpDateConfigInformation event) {
        boolean setting;
        if (event == null) {
            return;
        }
        MxPushBean mxPushBean = event.getContent();
        // For these push types the message field carries the session flag.
        String id = mxPushBean.getMessage();
        String type = mxPushBean.getType();
        if (type.equals("updateTop")) {//置顶
            setting = true;
            setLocalSessionTop(id, setting);
        } else if (type.equals("deleteTop")) {
            setting = false;
            setLocalSessionTop(id, setting);
        } else if (type.equals("updateNoDisturb")) {//免打扰
            setting = true;
            // Do-not-disturb flags arrive with ':' but are stored with '_', e.g. "a:b" becomes
            // "a_b"; top flags are used unchanged.
            id = id.replace(":", "_");
            setLocalDisturb(id, setting);

        } else if (type.equals("deleteNoDisturb")) {
            setting = false;
            id = id.replace(":", "_");
            setLocalDisturb(id, setting);
        }


    }

    private void setLocalSessionTop(String flag, boolean setting) {
        diskDataStore.get().setSessionTop(flag, setting, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: set session top error." + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // The UI and the session list are updated only when the local write reports
                // success.
                if (aBoolean) {
                    //置顶/取消置顶
                    IMUiKitProxyImpl.getInstance().upDateConfigUi("top", setting, flag);
                    //通知会话列表刷新
                    IMProxyUpdateSession.UpDateSessionConfig upDateSessionConfig = new IMProxyUpdateSession.UpDateSessionConfig();
                    upDateSessionConfig.setTalkFlag(flag);
                    upDateSessionConfig.setSetting(setting);
                    upDateSessionConfig.setMessage("top");//top、disturb、save、draft
                    upDateSessionConfig.setSave(false);
                    BusProvider.getInstance().post(upDateSessionConfig);
                    //刷新主界面会话、聊天小界面;
                }

            }
        });
    }

    public void setLocalDisturb(String flag, boolean setting) {
        //开启免打扰
        diskDataStore.get().setSessionDisturb(flag, setting, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: set session disturb error." + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    //修改免打扰
                    IMUiKitProxyImpl.getInstance().upDateConfigUi("disturb", setting, flag);
                    //通知会话列表刷新
                    IMProxyUpdateSession.UpDateSessionConfig upDateSessionConfig = new IMProxyUpdateSession.UpDateSessionConfig();
                    upDateSessionConfig.setTalkFlag(flag);
                    upDateSessionConfig.setSetting(setting);
                    upDateSessionConfig.setMessage("disturb");//top、disturb、save、draft
                    upDateSessionConfig.setSave(false);
                    BusProvider.getInstance().post(upDateSessionConfig);
                    //刷新主界面会话、聊天小界面;
                }

            }
        });
    }


    @Subscribe
    public void onGetAllUnReadMessageCount(IMProxySessionEvent.RefreshSessionEvent event) {
        LogUtil.d("onRefreshSession SessionListFragment is bind "+ImUiKit.getInstance().isSessionListFragmentBind());
        //当会话列表界面被绑定的时候传过来的刷新event会导致重复置顶排序
        if(ImUiKit.getInstance().isSessionListFragmentBind()){
            return;
        }
        getAllUnReadMessageCount();
    }

    @Subscribe
    public void onCreateNewSession(IMProxySessionEvent.CreateNewSessionEvent event) {
        // A new session's first messages count as a refreshed one's do.
        if (!ImUiKit.getInstance().isSessionListFragmentBind()) {
            getAllUnReadMessageCount();
        }
    }

}
