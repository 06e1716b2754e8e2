/*
 * Runs an Android service that brings the IM layer up when it is created and tears it down when it
 * is destroyed. onCreate builds a UserComponent from ImUiKit's RepositoryComponent, injects the
 * fields, registers on the event bus and then starts two steps: IM proxy init through
 * ProxyRepository, and push-client reporting through CloudDataStore. An AtomicInteger records the
 * reporting state (0 none, 1 pending, 2 done), and onStartCommand retries the report when the
 * state is 0. Bus events turn SDK init completion into a session-list refresh and new messages
 * into notifications.
 */
package com.ralvalor.im.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.squareup.otto.Subscribe;
import com.ralvalor.im.base.di.component.DaggerUserComponent;
import com.ralvalor.im.base.di.component.RepositoryComponent;
import com.ralvalor.im.base.di.component.UserComponent;
import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.database.helper.MXSettingHelper;
import com.ralvalor.im.core.model.event.IMProxyEvent;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.event.IMProxySessionEvent;
import com.ralvalor.im.core.model.message.TalkMessageBean;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.proxy.IMModuleProxyImpl;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import dagger.Lazy;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import rx.Subscriber;

public class KitService extends Service {

    @Inject
    BusProvider busProvider;

    /**
     * Lazy wrappers defer creating the repository and the cloud store until initImProxy,
     * initMxProxy or releaseProxy first calls get().
     */
    @Inject
    Lazy<ProxyRepository> proxyRepository;

    @Inject
    Lazy<CloudDataStore> cloudDataStore;

    /**
     * Stays null if onCreate stops early; getInitState and setInitIsDone allow for that by reading
     * 0 and ignoring writes.
     */
    private AtomicInteger initIsDone;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("KitServer start...");
        UserComponent mComponent = null;
        // If ImUiKit has no RepositoryComponent, mComponent stays null and the service stops
        // itself before it registers or initializes anything, so onDestroy later finds busProvider
        // null.
        RepositoryComponent component = ImUiKit.getInstance().getComponent();
        if (component != null) {
            mComponent = DaggerUserComponent.builder().repositoryComponent(component).build();
        }
        if (mComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            stopSelf();
            return;
        } else {
            // Injection has to come before the bus registration and the proxy init that follow,
            // because they read busProvider and the lazy fields that inject sets.
            mComponent.inject(this);
        }
        // 注册EventBus
        busProvider.register(this);
        // 记录初始化状态(0:未初始化, 1:初始化中, 2:已完成)，通过原子Integer类来保证线程安全
        initIsDone = new AtomicInteger(0);
        // 初始化
        initProxy();
    }

    /**
     * A state intent starts a new report only in state 0: never reported, the last report failed,
     * or releaseProxy reset it. In state 1 or 2 it is ignored, so no duplicate reports run.
     * START_NOT_STICKY means the system is not asked to restart the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 未初始化时收到状态通知，重新初始化mx proxy
        if ((getInitState() == 0) && ("im.action.state".equals(intent.getAction()))) {
            initMxProxy();
        }
        return START_NOT_STICKY;
    }

    /**
     * Also runs after an early stop in onCreate; releaseProxy then sees a null proxyRepository,
     * logs and returns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("KitServer destroy...");
        // 解注册EventBus
        if (busProvider != null) {
            busProvider.unregister(this);
        }
        // 释放Proxy
        releaseProxy();
    }

    /**
     * The push report starts right after the subscription to IM init; nothing here waits for or
     * checks the IM init result.
     */
    public void initProxy() {
        initImProxy();
        initMxProxy();
    }

    private void initImProxy() {
        LogUtil.d("Start init im proxy.");
        if (proxyRepository == null) {
            LogUtil.e("ERROR: Init im proxy failed. mInstance is null.");
            return;
        }
        // The outcome is only logged; unlike initMxProxy, this changes no init state.
        proxyRepository.get().initIMProxy().subscribe(new Subscriber<Integer>() {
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
                LogUtil.d("initProxy onNext:" + integer);
            }
        });
    }

    private void initMxProxy() {
        LogUtil.d("Start init mx proxy.");
        // State becomes 1 before the report starts, so onStartCommand ignores state intents while
        // it is pending; onError drops it back to 0 to allow a retry, and onNext sets it to 2.
        setInitIsDone(1);
        if (cloudDataStore == null) {
            LogUtil.e("ERROR: Init mx proxy failed. mInstance is null.");
            return;
        }
        cloudDataStore.get().reportPushClientId(getPackageName(), new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("Report push client failed." + e.getMessage());
                setInitIsDone(0);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogUtil.d("Report push client successfully.");
                setInitIsDone(2);
            }
        });
    }

    public void releaseProxy() {
        LogUtil.d("Start release im proxy.");
        // Resetting to 0 first means any state intent that arrives later would start initMxProxy
        // again.
        setInitIsDone(0);
        if (proxyRepository == null) {
            LogUtil.e("ERROR: Release im proxy failed. mInstance is null.");
            return;
        }
        // Only onNext logs anything; a release error is dropped without notice.
        proxyRepository.get().releaseIMProxy().subscribe(new Subscriber<Integer>() {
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

    /**
     * Falls back to 0 when onCreate never created the counter, which counts as not initialized in
     * onStartCommand.
     */
    private int getInitState() {
        if (initIsDone != null) {
            return initIsDone.get();
        }
        return 0;
    }

    private void setInitIsDone(int n) {
        if (initIsDone != null) {
            initIsDone.set(n);
        }
    }

    /**
     * The null check covers the case where onCreate stopped before injection.
     */
    @Subscribe
    public void onInitFinished(final IMProxyEvent.OnInitFinishedEvent event) {
        LogUtil.d("EVENT: onInitFinished");
        // sdk初始化完成后，post一个刷新会话列表的事件
        IMProxySessionEvent.RefreshSessionListEvent mEvent = new IMProxySessionEvent.RefreshSessionListEvent();
        if (busProvider != null) {
            busProvider.post(mEvent);
        }
    }

    @Subscribe
    public void onInitFailed(final IMProxyEvent.OnInitFailedEvent event) {
        LogUtil.d("EVENT: onInitFailed");
        // TODO 处理sdk初始化异常失败情况
        LogUtil.e("ERROR: init sdk failed.");
    }

    /**
     * The UI kit proxy gets the first chance to notify, with the count of this batch (a batch of 3
     * messages passes 3). The module's own notifier runs only when that call returns false. Both
     * receive the do-not-disturb flag derived from the session's talk flag.
     */
    @Subscribe
    public void onNewMsgComeEvent(final IMProxyMessageEvent.NewMsgComeEvent event) {
        LogUtil.d("EVENT: NewMsgComeEvent");
        TalkSessionBean sessionBean = event.getListBean();
        List<TalkMessageBean> msgLists = event.getBeans();
        boolean isDisturb = MXSettingHelper.isSessionDisturb(sessionBean.getTalkFlag());
        // 消息来了以后直接通知到UI，UI处理成功后不再进行通知处理
        boolean isResult = IMUiKitProxyImpl.getInstance().notify(sessionBean, msgLists.size(), isDisturb);
        // UI未处理时，使用模块自身的通知方式
        if (!isResult) {
            IMModuleProxyImpl.getInstance().notify(sessionBean, msgLists.size(), isDisturb);
        }
    }

}
