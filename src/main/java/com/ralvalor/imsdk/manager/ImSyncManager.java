/*
 * Drives message synchronization and outgoing requests between the local store and the IM server
 * for one account. init stores the account, callbacks and server time difference, creates a
 * single-thread executor, and starts a pull. Every login, pull and send runs as a SyncTask on that
 * executor in two phases. The first phase posts an HTTP request, and the HTTP callback queues a
 * second SyncTask carrying the JSON response, which dispatches to a success or failure handler.
 * Pulls chain batch after batch until a stop condition, and the pulling and needSync flags of
 * syncAccord, which also serves as the lock, keep only one chain running. init must run before the
 * other public methods, which return early or drop tasks until then.
 */
package com.ralvalor.imsdk.manager;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralvalor.imsdk.constant.internal.HttpApiConstant.IMRequestType;
import com.ralvalor.imsdk.constant.internal.HttpApiConstant;
import com.ralvalor.imsdk.db.ImSdkDbUtils;
import com.ralvalor.imsdk.db.helper.OptHelper;
import com.ralvalor.imsdk.http.HttpUtils;
import com.ralvalor.imsdk.http.bean.Condition;
import com.ralvalor.imsdk.http.bean.Ext;
import com.ralvalor.imsdk.http.bean.ImRequestBeanN;
import com.ralvalor.imsdk.http.bean.ImResultErrorBeanN;
import com.ralvalor.imsdk.http.bean.MsgBean;
import com.ralvalor.imsdk.http.callback.IHttpCallback;
import com.ralvalor.imsdk.http.config.ImRequestConfig;
import com.ralvalor.imsdk.http.result.FailStateResult;
import com.ralvalor.imsdk.http.result.LoginResult;
import com.ralvalor.imsdk.http.result.NormalResult;
import com.ralvalor.imsdk.http.result.ResultValue;
import com.ralvalor.imsdk.http.result.StateResultN;
import com.ralvalor.imsdk.logger.Logger;
import com.ralvalor.imsdk.manager.callback.NetCallback;
import com.ralvalor.imsdk.manager.callback.ResultCallback;
import com.ralvalor.imsdk.manager.msg.MsgManager;
import com.ralvalor.imsdk.manager.msg.MsgManagerHelper;
import com.ralvalor.imsdk.manager.msg.MsgParamGen;
import com.ralvalor.imsdk.manager.msg.PullAccord;
import com.ralvalor.imsdk.manager.msg.SyncAccord;
import com.ralvalor.imsdk.util.JsonUtils;
import com.ralvalor.imsdk.util.ToolUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据同步管理器
 */
public class ImSyncManager {

    //服务器标准UTC时间与本地时间差
    private long time = 0;

    /**
     * Holds zero placeholders until init replaces it with the configured sync and roam values;
     * every pull request built in startRequest passes it to getPullPara.
     */
    private Condition condition = new Condition(0, 0);

    /**
     * Single thread, so request phases and response phases of all tasks run one at a time in
     * submission order, and no two handlers below run concurrently with each other.
     */
    private ExecutorService syncPool;

    /**
     * Cleared by cancelAll, so the next getInstance call builds a fresh, uninitialized manager.
     */
    private static ImSyncManager imSyncManager;

    /**
     * Locks on the class object so that concurrent first calls create only one instance.
     */
    public static ImSyncManager getInstance() {
        synchronized (ImSyncManager.class) {
            if (imSyncManager == null) {
                imSyncManager = Factory.getInstance();
            }
        }

        return imSyncManager;
    }

    private static class Factory {
        static ImSyncManager getInstance() {
            return new ImSyncManager();
        }
    }

    /**
     * Null until init; most entry points check it and return early before init has run.
     */
    private NetCallback net;
    /**
     * Receives pulled message batches, the SendState notice before each pull, and removal of
     * pending group states.
     */
    private ResultCallback callback;

    /**
     * Builds request beans, request configs and fresh pull accords from the account, card id and
     * ticket given to init.
     */
    private MsgParamGen paramGen;

    /**
     * Shared flags for the pull chain and login retries; syncMessage and pullFinish synchronize on
     * this object while reading and changing them.
     */
    private SyncAccord syncAccord;

    private String account;

    public void init(String account, String cardId, String ticket,
                     ResultCallback callback, NetCallback net) {
        // The fields are assigned before syncMessage at the end, because syncMessage returns
        // without pulling while net, syncAccord or paramGen is null.
        this.account = account;
        this.callback = callback;
        this.net = net;
        this.condition = new Condition(ImSdkConfigManager.getInstance().getSync(),
                ImSdkConfigManager.getInstance().getRoam());
        this.time = ImSdkConfigManager.getInstance().getDiff();

        paramGen = new MsgParamGen(account, cardId, ticket);
        syncPool = Executors.newSingleThreadExecutor();
        syncAccord = new SyncAccord(false, false);
        // The sync table is prepared before the first pull is queued, since pulls later write to
        // it through updateSyncDb.
        MsgManagerHelper.initSyncDb();
        syncMessage();
    }

    /**
     * After the pool is shut down, executeSyncTask silently drops any new tasks for this instance,
     * and getInstance then returns a new instance that needs its own init.
     */
    public void cancelAll() {
        shutdownAndAwaitTermination(syncPool);
        imSyncManager = null;
    }

    /**
     * 处理推送新消息通知
     */
    public void handlePushNewNotice() {
        // Pushes that arrive before init are ignored rather than queued.
        if (net == null || syncAccord == null || paramGen == null) {
            Logger.getLogger().d("ImSdk have not ready...");
            return;
        }

        Logger.getLogger().d("ImSdk receive new message " + syncAccord);
        // A new-message push is reported to the net listener as state 10000, the same value on
        // which handlePushConnectResult starts a sync.
        callbackNetState(10000);
        syncMessage();
    }

    /**
     * 处理推送连接状态通知
     *
     * @param state 连接状态
     */
    public void handlePushConnectResult(int state) {
        if (net == null || syncAccord == null || paramGen == null) {
            Logger.getLogger().d("ImSdk have not ready...");
            return;
        }

        Logger.getLogger().d("ImSdk receive push connect " + syncAccord);
        callbackNetState(state);
        // Only the state 10000 triggers a pull and a resend of the group states kept in history;
        // other states are only passed to the net listener.
        if (state == 10000) {
            syncMessage();
            ImMssManager.getInstance().sendHistoryGroupState(paramGen.getTicket());
        }
    }

    /**
     * 数据拉取任务
     */
    public void syncMessage() {
        if (net == null || syncAccord == null || paramGen == null) {
            Logger.getLogger().d("ImSdk have not ready...");
            return;
        }

        // Only one pull chain runs at a time. A request that arrives during a pull is recorded
        // with needSync, and pullFinish then starts a fresh pull for it; both hold syncAccord.
        Logger.getLogger().d("ImSdk start sync message " + syncAccord);
        synchronized (syncAccord) {
            if (syncAccord.isPulling()) {
                syncAccord.setNeedSync(true);
            } else {
                pullMessage(paramGen.getPullAccord());
            }
        }
    }

    /**
     * 发送文字消息任务
     *
     * @param msgBean 消息
     * @param flagId  提交标识
     */
    public void sendText(MsgBean msgBean, long flagId) {
        // flagId is the client-side message id; failure handlers use it as the key when they mark
        // the message failed.
        executeSyncTask(new SyncTask(IMRequestType.NORMAL, msgBean, flagId));
    }

    /**
     * 提交管理员设置的群状态任务
     *
     * @param states 群状态
     * @param flagId 提交标识
     */
    public void sendState(String states, long flagId) {
        // states is the text posted as is; the flagId later identifies the pending state to remove
        // through the callback.
        executeSyncTask(new SyncTask(IMRequestType.STATE, states, flagId));
    }

    /**
     * 发送撤回消息任务
     *
     * @param recall 撤回消息
     * @param flagId 提交标识
     */
    public void sendRecall(MsgBean recall, long flagId) {
        // On completion the result reaches listeners through callbackRecall with -100 on success
        // or -102 on failure.
        executeSyncTask(new SyncTask(IMRequestType.RECALL, recall, flagId));
    }

    /**
     * 发送提醒消息任务
     *
     * @param remind 提醒消息
     * @param flagId 提交标识
     */
    public void sendRemind(MsgBean remind, long flagId) {
        // On failure paths the stored remind row for flagId is deleted, on success its server id
        // is filled in.
        executeSyncTask(new SyncTask(IMRequestType.REMIND, remind, flagId));
    }

    /**
     * 拉取消息任务
     */
    private void pullMessage(PullAccord pullAccord) {
        if (pullAccord == null || syncAccord == null) {
            Logger.getLogger().d("ImSdk have not ready...");
            return;
        }
        // The pulling flag is set before the task is queued, so a syncMessage call arriving
        // meanwhile only records needSync instead of starting a second chain.
        syncAccord.setPulling(true);
        Logger.getLogger().d("ImSdk new pull task " + pullAccord + ", sync accord " + syncAccord);
        // Pull tasks carry the accord as their payload and flag id 0.
        executeSyncTask(new SyncTask(IMRequestType.PULL, pullAccord, 0));
    }

    /**
     * 登录IM服务器任务
     */
    private void loginIM() {
        executeSyncTask(new SyncTask(IMRequestType.LOGIN, null, 0));
    }

    /**
     * 创建线程任务
     *
     * @param task 任务
     */
    private void executeSyncTask(SyncTask task) {
        // Tasks submitted before init or after shutdown are dropped without notice; if execute
        // throws, the pool is shut down so every later task is dropped too.
        if (syncPool != null && !syncPool.isShutdown()) {
            try {
                syncPool.execute(task);
            } catch (Exception e) {
                Logger.getLogger().d("ImSdk execute sync task exception..." + e);
                syncPool.shutdown();
            }
        }
    }

    private void shutdownAndAwaitTermination(ExecutorService pool) {
        if (pool == null) {
            return;
        }
        // shutdown stops new submissions; shutdownNow then discards queued tasks, including
        // pending response phases, and interrupts the running one.
        pool.shutdown();
        pool.shutdownNow();
        try {
            // A running task ends at its next step, or at its HTTP call's timeout (10 s each).
            pool.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller still sees that its wait was interrupted.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A task with no json is a request phase; a task built with a json response is a response
     * phase whose success flag selects the handler.
     */
    private class SyncTask implements Runnable {
        private IMRequestType type;
        private long id;
        private Object object;
        private JSONObject json;
        private boolean success;

        /**
         * Request phase constructor; json stays null, which makes run call startRequest.
         */
        private SyncTask(IMRequestType type, Object object, long flagId) {
            this.type = type;
            this.object = object;
            this.id = flagId;
        }

        /**
         * Response phase constructor, created only by the HTTP callback in startRequest.
         */
        private SyncTask(IMRequestType type, Object object, long flagId, JSONObject json, boolean isSuccess) {
            this.type = type;
            this.object = object;
            this.id = flagId;
            this.json = json;
            this.success = isSuccess;
        }

        @Override
        public void run() {
            // Runs before both phases, so any non-login task, request or response, can queue a
            // login while the server time difference is still unknown.
            checkSyncTime(type);
            if (json == null) {
                startRequest(type, object, id);
            } else if (success) {
                parseSuccessResult(type, object, id, json);
            } else {
                parseFailResult(type, object, id, json);
            }
        }
    }

    /**
     * A queued login runs after the current task. For example, with time 0 and no login recorded,
     * a PULL task queues a LOGIN task; once loginSuccess sets time to a non-zero difference, later
     * tasks queue no more logins.
     */
    private void checkSyncTime(IMRequestType type) {
        if (type != IMRequestType.LOGIN && !syncAccord.isLogin()
                && syncAccord != null && time == 0) {
            loginIM();
        }
    }

    /**
     * Builds a request for the task type, posts it, and lets the HTTP callback queue the response
     * phase; it returns without sending when the payload has the wrong type or no bean or config
     * results.
     */
    private void startRequest(final IMRequestType type, final Object object, final long id) {
        if (callback == null || net == null || syncAccord == null || paramGen == null) {
            Logger.getLogger().d("ImSdk have not ready...");
            return;
        }

        ImRequestBeanN requestBean = null;
        // The config depends on the request type and the flag id.
        ImRequestConfig config = paramGen.getRequestConfig(type, id);

        switch (type) {
            case LOGIN:
                // A login request is built only while the time difference is unknown; once time is
                // set, a queued LOGIN task sends nothing.
                if (time == 0) {
                    requestBean = paramGen.getLoginPara();
                }
                break;
            case PULL:
                if (object instanceof PullAccord) {
                    PullAccord accord = (PullAccord) object;
                    // Runs before the start id and size are read, because it may load the end id
                    // of the accord from the sync database.
                    pullRequestPrepare(accord);
                    requestBean = paramGen.getPullPara(accord.getStartId(),
                            accord.getSize(), condition);
                }
                break;
            case NORMAL:
                if (object instanceof MsgBean) {
                    MsgBean msgBean = (MsgBean) object;
                    requestBean = paramGen.getSendPara(msgBean, id);
                }
                break;
            case STATE:
                if (object instanceof String) {
                    String states = (String) object;
                    requestBean = paramGen.getSendStatePara(states, id);
                }
                break;
            case RECALL:
                if (object instanceof MsgBean) {
                    MsgBean recall = (MsgBean) object;
                    requestBean = paramGen.getSendPara(recall, id);
                }
                break;
            case REMIND:
                if (object instanceof MsgBean) {
                    MsgBean recall = (MsgBean) object;
                    requestBean = paramGen.getSendRemindPara(recall, id);
                }
                break;
        }

        // The HTTP callback does not parse here; it queues a response phase, so parsing and state
        // changes happen on the sync thread in order with other tasks.
        IHttpCallback callback = new IHttpCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Any successful response is reported as NET_ANSWERED before the result is handled.
                callbackNetState(MsgManager.NET_ANSWERED);
                executeSyncTask(new SyncTask(type, object, id, jsonObject, true));
            }

            @Override
            public void onFailed(int errorCode, JSONObject jsonObject) {
                // Transport errors are reported to SDK listeners first; the failure handler then
                // runs as a separate task.
                requestFail(errorCode);
                executeSyncTask(new SyncTask(type, object, id, jsonObject, false));
            }

            @Override
            public void onNetChanged(int netState, JSONObject jsonObject) {
                callbackNetState(netState);
            }
        };

        // Nothing is posted and no response phase is queued when the bean or config is missing.
        if (requestBean == null || config == null) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonUtils.getGson().toJson(requestBean));
        } catch (JSONException e) {
            // A conversion failure is only logged; the request is still posted with a null body.
            Logger.getLogger().d("ImSdk request json exception... " + e);
        }
        Logger.getLogger().d("ImSdk request " + jsonObject + ", config " + config);
        HttpUtils.getInstance().sendPostRequest(jsonObject, config, callback);
    }

    /**
     * Routes a failed response by request type; send types key their updates on the flag id of the
     * task, not on the response body.
     */
    private void parseFailResult(IMRequestType type, Object object, long id, JSONObject json) {
        switch (type) {
            case LOGIN:
                loginFail();
                break;
            case PULL:
                if (object instanceof PullAccord) {
                    PullAccord accord = (PullAccord) object;
                    pullFail(accord, json);
                }
                break;
            case NORMAL:
                sendTextFail(id);
                break;
            case STATE:
                sendStatesFail(id);
                break;
            case RECALL:
                sendRecallFail(id);
                break;
            case REMIND:
                sendRemindFail(id);
                break;
        }
    }

    /**
     * Routes a successful HTTP response; each handler still inspects the body, because a
     * successful response can carry an error result.
     */
    private void parseSuccessResult(IMRequestType type, Object object, long id, JSONObject json) {
        switch (type) {
            case LOGIN:
                loginSuccess(json);
                break;
            case PULL:
                if (object != null && object instanceof PullAccord) {
                    PullAccord accord = (PullAccord) object;
                    pullSuccess(accord, json);
                }
                break;
            case NORMAL:
                if (object != null && object instanceof MsgBean) {
                    sendTextSuccess(id, json);
                }
                break;
            case STATE:
                // The pending state is removed from the callback before the body is checked, so it
                // is cleared whatever the result holds.
                callbackRemoveState(id);
                if (object != null && object instanceof String) {
                    sendStatesSuccess(id, json);
                }
                break;
            case RECALL:
                if (object != null && object instanceof MsgBean) {
                    sendRecallSuccess(id, json);
                }
                break;
            case REMIND:
                if (object != null && object instanceof MsgBean) {
                    sendRemindSuccess(id, json);
                }
                break;
        }
    }

    /**
     * Retries the login only while the time difference is unknown and retryTimeSync allows another
     * attempt; otherwise the login is given up until a later task queues one.
     */
    private void loginFail() {
        if (time == 0 && syncAccord != null && syncAccord.retryTimeSync()) {
            loginIM();
        }
    }

    private void loginSuccess(JSONObject jsonObject) {
        if (jsonObject == null || syncAccord == null) {
            return;
        }

        // A successful login response resets the retry count before parsing.
        syncAccord.resetTimeSync();
        ResultValue<LoginResult> bean = null;
        try {
            bean = JsonUtils.getGson().fromJson(jsonObject.toString(),
                    new TypeToken<ResultValue<LoginResult>>() {
                    }.getType());
        } catch (Exception e) {
            Logger.getLogger().e("ImSdk login result exception!!! " + "[" + jsonObject + "]");
        }

        if (bean != null && bean.getValue() != null) {
            // The difference between server time sst and local time is stored and saved, and a
            // sync is started now that requests can be timed.
            time = ToolUtils.getTimeDistance(bean.getValue().getSst());
            MsgManagerHelper.saveTime(time);
            syncMessage();
        } else {
            // Falls back to reading the body as an error result; for LOGIN that branch performs no
            // update and only reports whether a flag id was present.
            if (!parseErrorResult(IMRequestType.LOGIN, jsonObject)) {
                Logger.getLogger().d("ImSdk parse login result exception...");
            }
        }
    }

    /**
     * Marks the message failed with code 0 in storage and notifies listeners of its send result.
     */
    private void sendTextFail(long id) {
        MsgManagerHelper.updateMessage(String.valueOf(id), 0);
        callbackChange(String.valueOf(id));
    }

    /**
     * Success needs both a server id in the value and a flag id in ext. Otherwise an error body
     * with a flag id is handled by parseErrorResult, and anything else, including a null body,
     * marks the message failed with code 0.
     */
    private void sendTextSuccess(long id, JSONObject jsonObject) {
        if (jsonObject != null) {
            NormalResult<Ext> bean = null;

            try {
                bean = JsonUtils.getGson().fromJson(jsonObject.toString(),
                        new TypeToken<NormalResult<Ext>>() {
                        }.getType());
            } catch (Exception e) {
                Logger.getLogger().e("ImSdk send message result exception!!! " + "[" + jsonObject + "]");
            }

            if (bean != null && !TextUtils.isEmpty(bean.getValueLong()) && bean.getExt() != null &&
                    !TextUtils.isEmpty(bean.getExt().getFlagid())) {

                // The client id comes from the flag id the server echoed, not from the task id.
                String cliMsgId = bean.getExt().getFlagid();
                String serverId = bean.getValueLong();
                MsgManagerHelper.sendTextSuccess(cliMsgId, serverId);
                callbackChange(bean.getExt().getFlagid());
                return;
            }
            if (parseErrorResult(IMRequestType.NORMAL, jsonObject)) {
                return;
            }
        }
        MsgManagerHelper.updateMessage(String.valueOf(id), 0);
        callbackChange(String.valueOf(id));
    }

    /**
     * -102 is the code passed on every recall failure path in this class.
     */
    private void sendRecallFail(long id) {
        callbackRecall(id, -102);
    }

    /**
     * Only notifies listeners; unlike the failure paths in sendRemindSuccess, the stored remind
     * row is kept here.
     */
    private void sendRemindFail(long id) {
        callbackMessageChange(String.valueOf(id));
    }

    /**
     * A recall succeeds when the body carries a flag id; the recalled message is then replaced by
     * the notice text returned for this account and listeners get -100.
     */
    private void sendRecallSuccess(long oldMsgId, JSONObject jsonObject) {
        if (jsonObject != null) {
            StateResultN bean = null;
            try {
                bean = JsonUtils.getGson().fromJson(jsonObject.toString(),
                        new TypeToken<StateResultN>() {
                        }.getType());
            } catch (Exception e) {
                Logger.getLogger().e("ImSdk send recall message result exception!!! " + "[" + jsonObject + "]");
            }

            if (bean != null && bean.getExt() != null && !TextUtils.isEmpty(bean.getExt().getFlagid())) {
                String content = ImSdkCallbackManager.getInstance().getNoticeByAccount(account, null);
                MsgManagerHelper.recallSuccess(oldMsgId, content);
                callbackRecall(oldMsgId, -100);
                return;
            }
            if (parseErrorResult(IMRequestType.RECALL, jsonObject)) {
                return;
            }
        }
        callbackRecall(oldMsgId, -102);
    }

    /**
     * On success the server id is stored in the remind row for the task id; on an error result or
     * an unreadable body, that row is deleted.
     */
    private void sendRemindSuccess(long id, JSONObject jsonObject) {
        if (jsonObject != null) {
            NormalResult<Ext> bean = null;

            try {
                bean = JsonUtils.getGson().fromJson(jsonObject.toString(),
                        new TypeToken<NormalResult<Ext>>() {
                        }.getType());
            } catch (Exception e) {
                Logger.getLogger().e("ImSdk send message result exception!!! " + "[" + jsonObject + "]");
            }

            if (bean != null && !TextUtils.isEmpty(bean.getValueLong()) && bean.getExt() != null &&
                    !TextUtils.isEmpty(bean.getExt().getFlagid())) {

                ImSdkDbUtils.update(OptHelper.getIns().getAttServerIdUpdate(id, bean.getValueLong()));
                callbackMessageChange(bean.getExt().getFlagid());
                return;
            }
            if (parseErrorResult(IMRequestType.REMIND, jsonObject)) {
                // The row for the task id is deleted here as well as the row that parseErrorResult
                // deletes for the echoed flag id.
                deleteAtt(id);
                return;
            }
        }
        deleteAtt(id);
    }

    private void deleteAtt(long id) {
        ImSdkDbUtils.delete(OptHelper.getIns().getAttDel(id));
    }

    /**
     * Only removes the pending state from the callback; the stored state record is kept.
     */
    private void sendStatesFail(long flagId) {
        callbackRemoveState(ToolUtils.getLong(Long.valueOf(flagId)));
    }

    /**
     * With a flag id in the result, the stored state is deleted and any per-group failures in the
     * value list are saved for the account. Otherwise the body is read as an error result, and if
     * it is neither, nothing further happens.
     */
    private void sendStatesSuccess(long flagId, JSONObject jsonObject) {
        if (jsonObject != null) {
            StateResultN bean = null;

            try {
                bean = JsonUtils.getGson().fromJson(jsonObject.toString(),
                        new TypeToken<StateResultN>() {
                        }.getType());
            } catch (Exception e) {
                Logger.getLogger().e("ImSdk send recall message result exception!!! " + "[" + jsonObject + "]");
            }

            if (bean != null && bean.getExt() != null && !TextUtils.isEmpty(bean.getExt().getFlagid())) {
                MsgManagerHelper.deleteState(String.valueOf(flagId));
                if (bean.getValue() != null && !bean.getValue().isEmpty()) {
                    List<FailStateResult> failStates = bean.getValue();
                    MsgManagerHelper.saveFailState(failStates, account);
                }
                return;
            }
            parseErrorResult(IMRequestType.STATE, jsonObject);
        }
    }

    /**
     * Failed pull responses take the same path as unreadable ones.
     */
    private void pullFail(PullAccord pullAccord, JSONObject jsonObject) {
        Logger.getLogger().d("ImSdk pull message fail " + jsonObject);
        pullException(pullAccord, jsonObject);
    }

    /**
     * Reads one batch, keeps the messages before the stop point, passes them on, and either queues
     * the next batch or finishes the chain. An empty batch finishes at once; a null or unreadable
     * result goes to pullException.
     */
    private void pullSuccess(PullAccord accord, JSONObject jsonObject) {
        if (jsonObject == null || accord == null) {
            Logger.getLogger().d("ImSdk have not ready...");
            return;
        }

        ResultValue<List<MsgBean>> result;
        try {
            result = JsonUtils.getGson().fromJson(jsonObject.toString(),
                    new TypeToken<ResultValue<List<MsgBean>>>() {
                    }.getType());

        } catch (Exception e) {
            Logger.getLogger().e("ImSdk pull message result exception!!! " + "[" + jsonObject + "]");
            pullException(accord, jsonObject);
            return;
        }

        Logger.getLogger().d("ImSdk pull result " + result);
        if (result == null || result.getValue() == null) {
            pullException(accord, jsonObject);
            return;
        }

        List<MsgBean> msgBeanList;

        boolean isFinish;
        if (result.getValue().isEmpty()) {
            pullFinish(accord);
            return;
        }

        int repeatCount;
        boolean isSelfFirst;

        isFinish = false;
        repeatCount = 0;
        msgBeanList = new ArrayList<MsgBean>();
        // First pull stops at the first message isReceived reports for this account; later pulls
        // stop at the message whose id equals the end id. The stopping message is not kept, but it
        // can still raise maxId.
        for (MsgBean msg : result.getValue()) {
            if (accord.isFirstPull()) {
                if (msg.isReceived(account)) {
                    isFinish = true;
                }
            } else {
                long end = accord.getEndId();
                // Messages older than the end id are counted but still kept. For example, with end
                // id 100, a batch of ids 98, 99, 101, 97 keeps all four and reaches three repeats,
                // so the chain finishes.
                isSelfFirst = msg.getI() < accord.getEndId();
                if (msg.getI() == end) {
                    isFinish = true;
                }
                if (isSelfFirst) {
                    repeatCount++;
                }
            }
            if (msg.getI() > accord.getMaxId()) {
                accord.setMaxId(msg.getI());
            }
            if (isFinish) {
                break;
            }
            msgBeanList.add(msg);
        }
        if (repeatCount >= 3) {
            isFinish = true;
        }

        // A batch with nothing kept, or no callback to receive it, ends the chain.
        if (msgBeanList.isEmpty() || callback == null) {
            isFinish = true;
        } else {
            Logger.getLogger().d("ImSdk pull result parse " + accord);
            if (!accord.isFirstPull()) {
                callback.ReceiveMessage(msgBeanList);
            } else {
                // On the first pull, batches that isSent reports for the account are held in the
                // first list; the first batch that is not releases the held list, then itself, and
                // later batches go straight out.
                if (accord.firstCanCallback()) {
                    callback.ReceiveMessage(msgBeanList);
                } else if (MsgManagerHelper.isSent(msgBeanList, account)) {
                    accord.addFirstList(msgBeanList);
                } else {
                    accord.setFirstCanCallback(true);
                    callback.ReceiveMessage(accord.getFirstList());
                    accord.clearFirstList();
                    callback.ReceiveMessage(msgBeanList);
                }
            }

            // The next request starts from the id of the last kept message.
            long lastId = msgBeanList.get(msgBeanList.size() - 1).getI();
            Logger.getLogger().d("ImSdk pull message lastId = " + lastId);
            accord.nextAccord(lastId);
        }

        if (isFinish) {
            pullFinish(accord);
        } else {
            Logger.getLogger().d("ImSdk pull message cycle accord = " + accord);
            // The chain continues without releasing the syncAccord flags, so pulling stays true
            // between batches.
            pullMessage(accord);
        }
    }

    /**
     * Returns true only when the body parses as an error result with a flag id in ext; the
     * per-type update then uses that echoed flag id. An unparseable body also reports 50023 to SDK
     * listeners; LOGIN and PULL have no per-type update.
     */
    private boolean parseErrorResult(IMRequestType type, JSONObject object) {
        if (object == null) {
            return false;
        }

        ImResultErrorBeanN<Ext> errorBean;
        try {
            errorBean = JsonUtils.getGson().fromJson(object.toString(),
                    new TypeToken<ImResultErrorBeanN<Ext>>() {
                    }.getType());
        } catch (Exception e) {
            callbackImSdk(50023);
            Logger.getLogger().e("ImSdk parse error result exception " + "[" + object + "]");
            return false;
        }

        if (errorBean == null) {
            callbackImSdk(50023);
            Logger.getLogger().e("ImSdk parse error result exception...");
            return false;
        } else {
            int code = errorBean.getCode();

            if (errorBean.getExt() == null || TextUtils.isEmpty(errorBean.getExt().getFlagid())) {
                return false;
            }
            String flagId = errorBean.getExt().getFlagid();

            switch (type) {
                case NORMAL:
                    MsgManagerHelper.updateMessage(flagId, code);
                    callbackChange(flagId);
                    break;
                case STATE:
                    callbackRemoveState(ToolUtils.getLong(flagId));
                    // Only code 552 deletes the stored state; other codes leave it for a later
                    // resend.
                    if (code == 552) {
                        MsgManagerHelper.deleteState(flagId);
                    }
                    break;
                case RECALL:
                    callbackRecall(ToolUtils.getLong(flagId), -102);
                    break;
                case REMIND:
                    deleteAtt(ToolUtils.getLong(flagId));
                    break;
            }
            return true;
        }
    }

    /**
     * Tells the callback a pull is starting, then loads the end id from the sync database when the
     * accord asks for it.
     */
    private void pullRequestPrepare(PullAccord pullAccord) {
        if (pullAccord == null || callback == null) {
            return;
        }

        callback.SendState();

        if (pullAccord.needQueryEnd()) {
            MsgManagerHelper.querySyncAccord(pullAccord);
        }
    }

    /**
     * On the first pull, held messages are released if isSent rejects them; otherwise the process
     * id is moved to the last id. The sync record is then saved as complete.
     */
    private void pullFinish(PullAccord pullAccord) {
        if (pullAccord == null || syncAccord == null || paramGen == null) {
            Logger.getLogger().d("ImSdk have not ready...");
            return;
        }

        Logger.getLogger().d("ImSdk pull message finish... " + pullAccord);
        if (pullAccord.isFirstPull()) {
            if (!MsgManagerHelper.isSent(pullAccord.getFirstList(), account)) {
                callback.ReceiveMessage(pullAccord.getFirstList());
                pullAccord.clearFirstList();
            } else {
                MsgManagerHelper.updateProcessId(pullAccord.getLastId());
            }
        }
        MsgManagerHelper.updateSyncDb(pullAccord, true);


        // A sync requested during the chain starts a new chain with a fresh accord and pulling
        // stays true; otherwise the flag is cleared so the next syncMessage can start one.
        synchronized (syncAccord) {
            if (syncAccord.needSync()) {
                pullMessage(paramGen.getPullAccord());
                syncAccord.setNeedSync(false);
            } else {
                syncAccord.setPulling(false);
            }
        }
    }

    /**
     * Releases held first-pull messages, clears pulling and saves the sync record as incomplete.
     * needSync is not checked here, so the next pull starts only on a later syncMessage call.
     */
    private void pullException(PullAccord pullAccord, JSONObject jsonObject) {
        if (pullAccord == null || syncAccord == null || paramGen == null) {
            Logger.getLogger().d("ImSdk have not ready...");
            return;
        }

        Logger.getLogger().d("ImSdk pull exception " + pullAccord);
        if (pullAccord.isFirstPull() && !MsgManagerHelper.isSent(pullAccord.getFirstList(), account)) {
            callback.ReceiveMessage(pullAccord.getFirstList());
            pullAccord.clearFirstList();
        }

        syncAccord.setPulling(false);

        MsgManagerHelper.updateSyncDb(pullAccord, false);
        parseErrorResult(IMRequestType.PULL, jsonObject);
    }

    private void callbackNetState(int state) {
        if (net == null) {
            return;
        }
        // Passes state codes from pushes, HTTP network changes and answered responses to the net
        // listener.
        net.NetChanged(state);
    }

    /**
     * ERROR_TRANSPORT is passed on to ImSdk listeners as state 50024. Other codes are only
     * handled by the failed-result task.
     */
    private void requestFail(int code) {
        if (code == HttpApiConstant.ERROR_TRANSPORT) {
            callbackImSdk(50024);
        }
    }

    private void callbackImSdk(int code) {
        // Reports SDK-level codes such as 50023 and 50024 through the shared callback manager.
        ImSdkCallbackManager.getInstance().callState(code);
    }

    private void callbackChange(String cliMsgId) {
        // Listeners are notified by client message id after storage has been updated.
        MsgManagerHelper.callbackSendResult(cliMsgId);
    }

    private void callbackRecall(long msgId, int code) {
        // The code tells listeners whether the recall succeeded, -100, or failed, -102.
        MsgManagerHelper.callbackRecallResult(msgId, code);
    }

    private void callbackMessageChange(String messageId) {
        // Notifies remind listeners by message id; callers pass either the echoed flag id or the
        // task id.
        MsgManagerHelper.callbackRemind(messageId);
    }

    private void callbackRemoveState(long flagId) {
        // Does nothing before init, when no callback has been set.
        if (callback == null) {
            return;
        }
        callback.RemoveState(flagId);
    }


}
