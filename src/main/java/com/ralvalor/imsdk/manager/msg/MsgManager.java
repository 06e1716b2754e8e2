/*
 * Turns each pulled batch into stored messages and host callbacks for one account, and passes
 * network states on to the host. ReceiveMessage sorts the batch by server id and sends recall and
 * reminder beans to their own handlers. It decrypts and stores every other bean through
 * MsgManagerHelper, then groups the stored messages by session. deliver then updates each session
 * row before it tells the host. NetChanged reports init as finished once, on the first server
 * answer, using the initReported flag.
 */
package com.ralvalor.imsdk.manager.msg;

import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.constant.ChangeAction;
import com.ralvalor.imsdk.http.bean.MsgBean;
import com.ralvalor.imsdk.logger.Logger;
import com.ralvalor.imsdk.manager.ImSdkCallbackManager;
import com.ralvalor.imsdk.manager.ImSyncManager;
import com.ralvalor.imsdk.manager.callback.NetCallback;
import com.ralvalor.imsdk.manager.callback.ResultCallback;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.security.SecurityPara;
import com.ralvalor.imsdk.security.SecurityResult;
import com.ralvalor.imsdk.util.ToolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes what the sync manager pulls: stores messages, acts on recalls and reminders, keeps the
 * sessions and tells the host.
 */
public class MsgManager implements ResultCallback, NetCallback {
    //SDK初始化完成
    public static final int STATE_INIT_FINISHED = 50010;
    //服务器已应答
    public static final int NET_ANSWERED = 40000;

    private final String account;
    /**
     * Set by the first NET_ANSWERED and never cleared here, so STATE_INIT_FINISHED reaches the
     * host at most once per instance.
     */
    private boolean initReported;

    public MsgManager(String account) {
        this.account = account;
    }

    @Override
    public void ReceiveMessage(List<MsgBean> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        // Works on a copy so the caller's list keeps its order. Ascending server ids mean the last
        // message in each session list is the one with the highest id, which deliver treats as the
        // newest.
        List<MsgBean> sorted = new ArrayList<>(messages);
        Collections.sort(sorted, new Comparator<MsgBean>() {
            @Override
            public int compare(MsgBean a, MsgBean b) {
                return Long.compare(a.getI(), b.getI());
            }
        });
        // LinkedHashMap keeps sessions in the order their first message appears in the sorted
        // batch, so the host hears about them in that order.
        Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
        for (MsgBean bean : sorted) {
            if (bean.getT() == MsgBean.TYPE_RECALL) {
                receiveRecall(bean);
            } else if (bean.getT() == MsgBean.TYPE_REMIND) {
                receiveRemind(bean);
            } else {
                // saveReceived returns null for a bean already stored or deleted here, so a
                // repeated pull delivers nothing twice.
                IMMessage msg = MsgManagerHelper.saveReceived(bean, decrypt(bean), account);
                if (msg != null) {
                    List<IMMessage> list = sessions.get(msg.getSessionFlag());
                    if (list == null) {
                        list = new ArrayList<>();
                        sessions.put(msg.getSessionFlag(), list);
                    }
                    list.add(msg);
                }
            }
        }
        for (Map.Entry<String, List<IMMessage>> entry : sessions.entrySet()) {
            deliver(entry.getKey(), entry.getValue());
        }
    }

    /**
     * messages is never empty, because a session list is created only when a message is added to
     * it. The unread count covers only messages this account did not send.
     */
    private void deliver(String flag, List<IMMessage> messages) {
        List<IMMessage> incoming = new ArrayList<>();
        for (IMMessage msg : messages) {
            if (!msg.isMine()) {
                incoming.add(msg);
            }
        }
        // The session row is updated before the callbacks, so the querySession calls they make see
        // the new last message and count.
        MsgManagerHelper.updateSession(messages.get(messages.size() - 1), incoming.size());
        MsgManagerHelper.callbackMessages(flag, messages, ChangeAction.ACT_ADD);
        CallbackFunction function = ImSdkCallbackManager.getInstance().getFunction();
        // A batch made only of this account's own messages updates the list but does not raise
        // NewIMMessageCome.
        if (!incoming.isEmpty() && function != null) {
            function.NewIMMessageCome(MsgManagerHelper.querySession(flag), incoming);
        }
    }

    private String decrypt(MsgBean bean) {
        IMSecurityCallback security = ImSdkCallbackManager.getInstance().getSecurityCallback();
        // Plain messages, or a missing security callback, keep the content as pulled.
        if (!bean.isE() || security == null) {
            return bean.getC();
        }
        SecurityResult result = security.DecryptText(bean.getC(),
                new SecurityPara(bean.getTo(), bean.getSt() == 2, bean.getI(), bean.getF()));
        // A null result or a non-zero code also falls back to the raw content, so a failed
        // decryption stores the text as received.
        return result != null && result.getCode() == 0 ? result.getResult() : bean.getC();
    }

    private void receiveRecall(MsgBean bean) {
        IMMessage msg = MsgManagerHelper.queryMessageByServerId(bean.getRi());
        // A recall for an unknown message, or for one already recalled, is dropped, so a recall
        // pulled twice notifies only once.
        if (msg == null || msg.getMessageState() == IMMessage.STATE_RECALL_SUCCESS) {
            return;
        }
        // Only for session type 2 is the target passed to the notice lookup; otherwise it gets
        // null.
        String notice = ImSdkCallbackManager.getInstance().getNoticeByAccount(bean.getF(),
                bean.getSt() == 2 ? bean.getTo() : null);
        MsgManagerHelper.recallSuccess(msg.getIMMessageId(), notice);
        MsgManagerHelper.callbackRecallResult(msg.getIMMessageId(), -100);
    }

    private void receiveRemind(MsgBean bean) {
        // Reminders that do not name this account, or whose server id is already stored, are
        // skipped, so re-pulls never count one twice.
        if (bean.getAt() == null || !bean.getAt().contains(account) || MsgManagerHelper.hasAtt(bean.getI())) {
            return;
        }
        // received = true lets the reminder table's trigger count it into the resident session,
        // which is then reported as changed.
        MsgManagerHelper.saveAtt(bean.getI(), bean.getRi(), bean.getSst(), bean.getF(), account, true);
        MsgManagerHelper.callbackSession(ToolUtils.getResidentTag(), ChangeAction.ACT_SC);
    }

    /**
     * Sends the stored group states along with the pull.
     */
    @Override
    public void SendState() {
        // Each row is {id, content}: the content is sent with the row id as a long. Rows stay
        // stored, because RemoveState only logs.
        for (String[] state : MsgManagerHelper.queryStates()) {
            ImSyncManager.getInstance().sendState(state[1], ToolUtils.getLong(state[0]));
        }
    }

    @Override
    public void RemoveState(long flagId) {
        Logger.getLogger().d("ImSdk state answered " + flagId);
    }

    /**
     * The first answer of the server after init means the account is in: init is finished.
     */
    @Override
    public void NetChanged(int state) {
        // Every state is forwarded when a function callback is set; only NET_ANSWERED can also
        // finish init.
        ImSdkCallbackManager manager = ImSdkCallbackManager.getInstance();
        if (manager.getFunction() != null) {
            manager.getFunction().ImSdkNetworkChange(state);
        }
        if (state == NET_ANSWERED && !initReported) {
            initReported = true;
            manager.callState(STATE_INIT_FINISHED);
        }
    }
}
