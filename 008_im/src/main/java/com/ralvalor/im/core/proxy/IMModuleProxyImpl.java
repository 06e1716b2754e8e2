/*
 * Implements ModuleProxy by starting and stopping KitService and by sending session clears and
 * settings to the proxy repository and disk store. Each async step reports to an Rx Subscriber.
 * Clearing runs in two steps: messages go first, and only on success are the session parameters
 * deleted. Every successful write then posts a refresh event on the shared BusProvider, so list
 * screens reload. Failures are only logged and post no event. notify fetches the talker's account
 * and then hands the display fields to NotificationUtil.
 */
package com.ralvalor.im.core.proxy;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.model.event.IMProxyMessageEvent;
import com.ralvalor.im.core.model.event.IMProxySessionEvent;
import com.ralvalor.im.core.model.message.TalkSessionBean;
import com.ralvalor.im.core.service.KitService;
import com.ralvalor.im.core.utils.ToolUtils;
import com.ralvalor.im.uikit.ImUiKit;
import com.ralvalor.im.uikit.notification.NotificationUtil;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import rx.Subscriber;

/**
 * <p>IM模块接口实现<p>
 * 实现接口ModuleProxy,实现了im相关功能
 */
public class IMModuleProxyImpl implements ModuleProxy {

    private static volatile IMModuleProxyImpl mInstance;

    /**
     * Both fields are read once from ImUiKit in the constructor and never reassigned. ImUiKit must
     * therefore hold its context and component before getInstance is first called.
     */
    private Context mContext;
    private BusProvider busProvider;

    /**
     * Double-checked locking. The field is volatile, so no thread sees the instance before its
     * fields are set.
     */
    public static IMModuleProxyImpl getInstance() {
        if (mInstance == null) {
            synchronized (IMModuleProxyImpl.class) {
                if (mInstance == null) {
                    mInstance = new IMModuleProxyImpl();
                }
            }
        }
        return mInstance;
    }

    private IMModuleProxyImpl() {
        mContext = ImUiKit.getInstance().getContext();
        busProvider = ImUiKit.getInstance().getComponent().busProvider();
    }


    /**
     * Starts KitService with an explicit intent. Calling it again while the service runs only
     * delivers another start command to the same service.
     */
    @Override
    public void initIMProxy() {
        Intent intent = new Intent();
        intent.setClass(mContext, KitService.class);
        mContext.startService(intent);
    }


    /**
     * Stops KitService whether or not initIMProxy ran. stopService on a service that is not
     * running has no effect.
     */
    @Override
    public void releaseProxy() {
        Intent intent = new Intent();
        intent.setClass(mContext, KitService.class);
        mContext.stopService(intent);
    }


    /**
     * Second step of clearSessionData. On any onNext value, true or false, it posts
     * RefreshMessageListEvent so message screens reload; onError only logs, so no refresh follows.
     */
    private void clearSessionParamData(final String sessionFlag) {
        ImUiKit.getInstance().getComponent().diskDataStore()
                .deleteSessionParam(sessionFlag, new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("ERROR: Clear session data failed." + e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // 通知消息列表刷新
                        IMProxyMessageEvent.RefreshMessageListEvent event = new IMProxyMessageEvent.RefreshMessageListEvent();
                        busProvider.post(event);
                    }
                });
    }

    /**
     * Second step of clearAllSessionData. It works like clearSessionParamData but covers every
     * session and posts RefreshSessionListEvent, so the session list reloads; the Boolean is
     * ignored.
     */
    private void clearAllSessionParamsData() {
        ImUiKit.getInstance().getComponent().diskDataStore()
                .deleteAllSessionParams(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("ERROR: Clear all session data failed." + e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // 通知会话列表刷新
                        IMProxySessionEvent.RefreshSessionListEvent event = new IMProxySessionEvent.RefreshSessionListEvent();
                        busProvider.post(event);
                    }
                });
    }

    @Override
    public void clearSessionData(String sessionId, int chatType) {
        // Null or empty ids are logged and dropped before any store is touched, so no event is
        // posted.
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.e("Session id is null error.");
            return;
        }
        // Both steps use this one flag, so message deletion and parameter deletion act on the same
        // session.
        final String sessionFlag = ToolUtils.getSessionTag(sessionId, chatType);
        ImUiKit.getInstance().getComponent().proxyRepository().clearAllSessionData(sessionFlag, new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Clear message list failed." + e.getMessage());
            }

            // Parameters are cleared only after the message delete succeeds. If it fails, onError
            // logs and the parameters stay.
            @Override
            public void onNext(Integer integer) {
                // 成功后清除该会话的参数数据
                clearSessionParamData(sessionFlag);
            }
        });
    }


    /**
     * Same two-step order as clearSessionData, but applied to all sessions and with no id check.
     */
    @Override
    public void clearAllSessionData() {
        ImUiKit.getInstance().getComponent().proxyRepository().clearAllData(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("ERROR: Clear all message failed." + e.getMessage());
            }

            @Override
            public void onNext(Integer integer) {
                // 成功后清除所有会话的参数数据
                clearAllSessionParamsData();
            }
        });
    }

    @Override
    public void clearCacheData() {

    }

    /**
     * Stores the disturb flag under the session's flag and, on success, posts
     * RefreshSessionListEvent so the list reloads. An empty id is logged and ignored.
     */
    @Override
    public void setNoDisturbMode(String sessionId, int sessionType, boolean isDisturb) {
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.e("Session id is null error.");
            return;
        }
        final String sessionFlag = ToolUtils.getSessionTag(sessionId, sessionType);
        ImUiKit.getInstance().getComponent().diskDataStore()
                .setSessionDisturb(sessionFlag, isDisturb, new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("ERROR: Set disturb failed." + e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // 修改成功后，通知会话列表更新
                        IMProxySessionEvent.RefreshSessionListEvent event = new IMProxySessionEvent.RefreshSessionListEvent();
                        busProvider.post(event);
                    }
                });
    }

    /**
     * Mirrors setNoDisturbMode but stores the top flag. The same RefreshSessionListEvent is posted
     * so the list reloads.
     */
    @Override
    public void setSessionTop(String sessionId, int sessionType, boolean isTop) {
        if (TextUtils.isEmpty(sessionId)) {
            LogUtil.e("Session id is null error.");
            return;
        }
        final String sessionFlag = ToolUtils.getSessionTag(sessionId, sessionType);
        ImUiKit.getInstance().getComponent().diskDataStore()
                .setSessionTop(sessionFlag, isTop, new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("ERROR: Set session top failed." + e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // 修改成功后，通知会话列表更新
                        IMProxySessionEvent.RefreshSessionListEvent event = new IMProxySessionEvent.RefreshSessionListEvent();
                        busProvider.post(event);
                    }
                });
    }


    @Override
    public void setReceiveMode(boolean isReceiveMode) {
        // 设置接收模式，暂未实现
    }

    /**
     * Looks up the talker's account first. Avatar URL and display name come from that account;
     * account, flag, type and last time come from the session bean, plus the count and disturb
     * arguments. If the lookup fails, no notification is shown.
     */
    @Override
    public void notify(final TalkSessionBean sessionBean, final int newMsgCnt, final boolean isDisturb) {
        IMUiKitProxyImpl.getInstance().getAccount(sessionBean.getTalkerAccount(), new Subscriber<AccountBean>() {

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
                String talkId = sessionBean.getTalkFlag();
                String imgUrl = accountBean.getAvatarUrl();
                String userName = accountBean.getDisplayName();
                int talkType = sessionBean.getTalkType();
                int msgCount = newMsgCnt;
                NotificationUtil.getInstance(ImUiKit.getInstance().getContext()).remindMessage(account, imgUrl, userName, talkId, talkType, msgCount, sessionBean.getLastTime(), isDisturb);
            }
        });
    }
}
