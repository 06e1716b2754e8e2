/*
 * Runs as an unbound Android service that brings up the IM layer and reacts to its Otto bus
 * events. onCreate builds the user component, injects the two Lazy data sources, registers on the
 * bus, then starts the IM proxy and the push client report. initIsDone tracks that report so
 * onStartCommand can retry it. Bus events refresh unread counts and sessions and raise new-message
 * notifications. onDestroy unregisters and releases the proxy.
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
    Lazy<ProxyRepository> proxyRepository;
    @Inject
    Lazy<CloudDataStore> cloudDataStore;

    /**
     * Push report state: 0 means not reported, failed or released; 1 means a report is in flight;
     * 2 means it succeeded. It stays null if onCreate stops early, and getInitState then reads 0.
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
        RepositoryComponent component = ImUiKit.getInstance().getComponent();
        // getComponent() may return null; then no user component is built and the check below
        // stops the service.
        if (component != null) {
            mComponent = DaggerUserComponent.builder()
                    .repositoryComponent(component)
                    .build();
        }

        if (mComponent == null) {
            LogUtil.e("ERROR: Component instance is null.");
            // The service stops without being injected or registered, so both Lazy fields and the
            // state counter stay null.
            stopSelf();
            return;
        }
        // Injection must come before bus registration and initProxy, because the event handlers
        // and the init calls both read the injected Lazy fields.
        mComponent.inject(this);
        BusProvider.getInstance().register(this);
        initIsDone = new AtomicInteger(0);
        initProxy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Retries the push report only when the state is 0 and the intent's action is
        // "im.action.state". After a failed report resets the state to 0, such a start command
        // reports again. In state 1 or 2 the command is ignored.
        if (getInitState() == 0 && "im.action.state".equals(intent.getAction())) {
            initMxProxy();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until something starts it again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("KitServer destroy...");
        // Otto throws when unregistering an object that was never registered, as happens when
        // onCreate stopped early. The exception is caught so that release still runs.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseProxy();
    }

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
        // Setting state 1 before the asynchronous report keeps onStartCommand from starting a
        // second report while this one is pending.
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
                LogUtil.e("Report push client failed."+ e.getMessage());
                // Resetting to 0 lets the next "im.action.state" start command retry the report.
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
        setInitIsDone(0);

        if (proxyRepository == null) {
            LogUtil.e("ERROR: Release im proxy failed. mInstance is null.");
            return;
        }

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
                // A negative count leaves the UI kit's displayed count as it is.
                if (integer >= 0) {
                    IMUiKitProxyImpl.getInstance().updateUnReadMessageCount(integer);
                }
            }
        });
    }
    //----------------------------SDK初始化回调----------------------------------

    private int getInitState() {
        // Returns 0 while the counter is null, so a service whose onCreate stopped early counts as
        // not yet reported.
        if (initIsDone != null)
            return initIsDone.get();
        return 0;
    }

    private void setInitIsDone(int state) {
        if (initIsDone != null)
            initIsDone.set(state);
    }


    /**
     * Once the SDK reports that init has finished, fetches the total unread count for the UI kit
     * and posts a RefreshSessionListEvent so that session lists reload.
     */
    @Subscribe
    public void onInitFinished(IMProxyEvent.OnInitFinishedEvent initFinishedEvent) {
        LogUtil.d("EVENT: onInitFinished");
        getAllUnReadMessageCount();

        IMProxySessionEvent.RefreshSessionListEvent refreshMessageListEvent = new IMProxySessionEvent.RefreshSessionListEvent();
        BusProvider.getInstance().post(refreshMessageListEvent);
    }

    @Subscribe
    public void onInitFailed(IMProxyEvent.OnInitFailedEvent event) {
        LogUtil.d("EVENT: onInitFailed");
        LogUtil.e("ERROR: init sdk failed.");
    }

    //-------------------------SDK session/message 回调


    /**
     * New message receipt callback
     */
    @Subscribe
    public void onNewMsgComeEvent(IMProxyMessageEvent.NewMsgComeEvent newMsgComeEvent) {
        LogUtil.d("EVENT: NewMsgComeEvent");
        TalkSessionBean sessionBean = newMsgComeEvent.getListBean();
        List<TalkMessageBean> msgLists = newMsgComeEvent.getBeans();

        // The do-not-disturb flag is derived from the session's talk flag and passed to whichever
        // notifier handles the batch.
        boolean isDisturb = MXSettingHelper.isSessionDisturb(sessionBean.getTalkFlag());

        // The UI kit's notifier is tried first with the batch size, for example 3 for three new
        // messages. Only when it returns false does the module proxy notify instead.
        boolean isResult = IMUiKitProxyImpl.getInstance().notify(sessionBean, msgLists.size(), isDisturb);
        if (!isResult) {
            IMModuleProxyImpl.getInstance().notify(sessionBean, msgLists.size(), isDisturb);
        }
    }
}
