/*
 * Lazily created singleton that does session housekeeping for the IM module: it starts and stops
 * KitService, deletes chat data and per-session settings, stores do-not-disturb, pin-to-top and
 * receive-mode flags, and raises message notifications. Each session operation first turns the
 * session id and chat type into a tag with ToolUtils.getSessionTag, and storage is addressed by
 * that tag. Work goes to the component's proxyRepository or diskDataStore with an rx Subscriber.
 * Results arrive in onNext, where refresh events are posted on the BusProvider bus; failures are
 * only logged. Clearing runs as two chained steps: messages first, then session parameters.
 */
package com.ralvalor.im.core.proxy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.database.helper.MXSettingHelper;
import com.ralvalor.im.core.callback.ClearSessionDataCallback;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.event.IMProxySessionEvent;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.model.param.SessionParam;
import com.ralvalor.im.core.service.KitService;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.notification.NotificationUtil;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import rx.Subscriber;

public class IMModuleProxyImpl implements ModuleProxy {

    /**
     * Read from ImUiKit when the singleton is built, so ImUiKit must already hold a context before
     * the first getInstance call; the instance keeps this context for its whole life.
     */
    private Context mContext = ImUiKit.getInstance().getContext();

    /**
     * Volatile, so the double-checked lock lets other threads see only a fully constructed
     * instance.
     */
    private static volatile IMModuleProxyImpl mInstance;
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each building one.
     */
    public static IMModuleProxyImpl getInstance(){
        if(mInstance == null){
            synchronized (IMModuleProxyImpl.class){
                if(mInstance == null){
                    mInstance = new IMModuleProxyImpl();
                }
            }
        }

        return mInstance;
    }

    private IMModuleProxyImpl(){}

    /**
     * The service is started through an explicit Intent; an exception is only logged, so callers
     * get no signal that the start failed.
     */
    @Override
    public void initIMProxy() {
        try {
            Intent intent = new Intent();
            intent.setClass(mContext, KitService.class);
            mContext.startService(intent);
        } catch (Exception e) {
            LogUtil.w("Start service failed.");
        }
    }

    @Override
    public void releaseProxy() {
        try {
            Intent intent = new Intent();
            intent.setClass(mContext, KitService.class);
            mContext.stopService(intent);
        } catch (Exception e) {
            LogUtil.w("Stop service failed.");
        }
    }

    /**
     * Second stage of clearSessionData: once the parameter delete emits, it posts a message-list
     * refresh and then calls the callback. The callback therefore runs only after both stages
     * produced a value; on an error in either stage neither the event nor the callback happens.
     */
    private void clearSessionParamData(String sessionFlag, final String sessionId, final int chatType,
                                       final ClearSessionDataCallback callback){
        //清除会话参数
        ImUiKit.getInstance().getComponent().diskDataStore().deleteSessionParam(sessionFlag, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Clear session data failed." + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                //推送消息列表刷新事件
                IMProxyMessageEvent.RefreshMessageListEvent messageListEvent = new IMProxyMessageEvent.RefreshMessageListEvent();
                BusProvider.getInstance().post(messageListEvent);
                // The callback is optional, so a null callback still gets the refresh event.
                if (callback != null) {
                    callback.onClearFinished(sessionId, chatType);
                }
            }
        });
    }

    /**
     * Second stage of clearAllSessionData; it posts a session-list refresh rather than a
     * message-list refresh.
     */
    private void clearAllSessionParamsData(){
        //清除会话参数
        ImUiKit.getInstance().getComponent().diskDataStore().deleteAllSessionParams(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Clear all session data failed." + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                //推送会话列表刷新事件
                IMProxySessionEvent.RefreshSessionListEvent sessionListEvent = new IMProxySessionEvent.RefreshSessionListEvent();
                BusProvider.getInstance().post(sessionListEvent);
            }
        });
    }

    @Override
    public void clearSessionData(final String sessionId, final int chatType, final ClearSessionDataCallback callback) {
        // A null or empty id returns at once, without touching storage and without calling the
        // callback.
        if(TextUtils.isEmpty(sessionId)){
            LogUtil.e("Session id is null error.");
            return;
        }
        // The same tag keys both the message delete and the later parameter delete, so both stages
        // act on the same session.
        final String sessionFlag = ToolUtils.getSessionTag(sessionId, chatType);

        //清除消息列表
        ImUiKit.getInstance().getComponent().proxyRepository().clearAllSessionData(sessionFlag, new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Clear message list failed." + e.getMessage());
            }

            @Override
            public void onNext(Integer integer) {
                // Chaining here fixes the order: parameters are deleted only after the message
                // clear emits its count. If that clear fails, the session's settings are left in
                // place.
                clearSessionParamData(sessionFlag, sessionId, chatType, callback);
            }
        });
    }

    @Override
    public void clearAllSessionData() {
        //清除所有消息
        ImUiKit.getInstance().getComponent().proxyRepository().clearAllData(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Clear all message failed." + e.getMessage());
            }

            // Runs the parameter wipe only after every message is cleared; the Integer count is
            // ignored.
            @Override
            public void onNext(Integer integer) {
                //清除会话参数
                clearAllSessionParamsData();
            }
        });
    }

    @Override
    public void clearCacheData() {
        // Unlike the session clears, this posts no refresh event; the returned count is only
        // written to the debug log.
        ImUiKit.getInstance().getComponent().proxyRepository().clearAllCacheData(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Clear cache failed." + e.getMessage());
            }

            @Override
            public void onNext(Integer integer) {
                LogUtil.d("Clear cache " + integer);
            }
        });
    }

    /**
     * The flag is stored under the session tag, and on success the session list is told to
     * refresh.
     */
    @Override
    public void setNoDisturbMode(String sessionId, int sessionType, boolean isDisturb) {
        if(TextUtils.isEmpty(sessionId)){
            LogUtil.e("Session id is null error.");
            return;
        }
        String sessionFlag = ToolUtils.getSessionTag(sessionId, sessionType);

        // isDisturb is passed through unchanged, so true stores do-not-disturb for this session.
        ImUiKit.getInstance().getComponent().diskDataStore().setSessionDisturb(sessionFlag, isDisturb, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Set disturb failed." + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                //推送会话列表刷新事件
                IMProxySessionEvent.RefreshSessionListEvent sessionListEvent = new IMProxySessionEvent.RefreshSessionListEvent();
                BusProvider.getInstance().post(sessionListEvent);
            }
        });
    }

    @Override
    public void setSessionTop(String sessionId, int sessionType, final boolean isTop) {
        if(TextUtils.isEmpty(sessionId)){
            LogUtil.e("Session id is null error.");
            return;
        }
        String sessionFlag = ToolUtils.getSessionTag(sessionId, sessionType);

        // On success a session-list refresh is posted, the same as for the disturb flag.
        ImUiKit.getInstance().getComponent().diskDataStore().setSessionTop(sessionFlag, isTop, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Set session top failed." + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                //推送会话列表刷新事件
                IMProxySessionEvent.RefreshSessionListEvent sessionListEvent = new IMProxySessionEvent.RefreshSessionListEvent();
                BusProvider.getInstance().post(sessionListEvent);
            }
        });
    }

    @Override
    public void setReceiveMode(String sessionId, int sessionType, boolean isOpen) {
        if(TextUtils.isEmpty(sessionId)){
            LogUtil.e("Session id is null error.");
            return;
        }
        String sessionFlag = ToolUtils.getSessionTag(sessionId, sessionType);
        // No refresh event follows this write, only a debug log, so visible lists are not redrawn
        // by this call.
        ImUiKit.getInstance().getComponent().diskDataStore().setReceiveMode(sessionFlag, isOpen, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Set receive mode failed." + e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                LogUtil.d("Set receive mode successfully.");
            }
        });
    }

    /**
     * Unlike the setters, there is no empty-id check here, and the read is synchronous through
     * MXSettingHelper rather than through a Subscriber.
     */
    @Override
    public SessionParam getSessionParam(String sessionId, int sessionType){
        String sessionFlag = ToolUtils.getSessionTag(sessionId, sessionType);
        return MXSettingHelper.getSessionParam(sessionFlag);
    }

    @Override
    public void notify(TalkSessionBean sessionBean, int newMsgCnt, boolean isDisturb){
        // The talker's account is fetched asynchronously, and the notification is raised only when
        // an AccountBean arrives. On error nothing is shown and only a log line is written.
        IMUiKitProxyImpl.getInstance().getAccount(sessionBean.getTalkerAccount(), sessionBean.getTalkType(), new Subscriber<AccountBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Notify get account failed.");
            }

            @Override
            public void onNext(AccountBean accountBean) {
                String account = sessionBean.getTalkerAccount();
                // Talk flag, avatar and display name combine session data with the fetched
                // account, so the notification shows the talker's current profile.
                String talkId = sessionBean.getTalkFlag();
                String imgUrl = accountBean.getAvatarUrl();
                String userName = accountBean.getDisplayName();
                int talkType = sessionBean.getTalkType();
                // newMsgCnt and isDisturb are captured from the enclosing call and passed to
                // remindMessage with the session's last time.
                int msgCount = newMsgCnt;

                NotificationUtil.getInstance()
                        .remindMessage(account, imgUrl, userName, talkId, talkType,
                                msgCount, sessionBean.getLastTime(), isDisturb);
            }
        });
    }
}
