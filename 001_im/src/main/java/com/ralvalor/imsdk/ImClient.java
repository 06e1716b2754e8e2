package com.ralvalor.imsdk;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;
import com.ralvalor.imsdk.constant.ChangeAction;
import com.ralvalor.imsdk.db.ImSdkDbUtils;
import com.ralvalor.imsdk.db.builder.AttentionMsgBuilder;
import com.ralvalor.imsdk.db.builder.MsgEntryBuilder;
import com.ralvalor.imsdk.db.builder.SessionEntryBuilder;
import com.ralvalor.imsdk.http.bean.MsgBean;
import com.ralvalor.imsdk.manager.ImMssManager;
import com.ralvalor.imsdk.manager.ImSdkCallbackManager;
import com.ralvalor.imsdk.manager.ImSdkConfigManager;
import com.ralvalor.imsdk.manager.ImSyncManager;
import com.ralvalor.imsdk.manager.msg.MsgManager;
import com.ralvalor.imsdk.manager.msg.MsgManagerHelper;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;
import com.ralvalor.imsdk.security.SecurityPara;
import com.ralvalor.imsdk.security.SecurityResult;
import com.ralvalor.imsdk.util.ToolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The SDK's entry: one account at a time logs in with init and out with release. Sessions are
 * named by their flag, ToolUtils.getSessionTag(partner, type). Results of sends, and everything
 * the server brings, come back through the callbacks given to init.
 */
public class ImClient {
    //返回码
    public static final int OK = 0;
    public static final int ERROR = -1;

    private final Context context;
    private String account;

    public ImClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keys: ImSdkConfigManager.ACCOUNT, CARD_ID, TICKET, IM_URL, MSS_URL, FILE_URL, KEY_STORE, CERT.
     */
    public int setConfig(Map<String, String> config) {
        ImSdkConfigManager.getInstance().setConfig(config);
        return OK;
    }

    public String getConfig(String key) {
        return ImSdkConfigManager.getInstance().getConfig(key);
    }

    /**
     * Logs the configured account in and starts syncing; state 50010 follows through
     * CallbackFunction.ImSdkStateChange once the server answered.
     */
    public int init(CallbackFunction function, IMSessionCallback sessionCallback, IMMessageCallback messageCallback,
                    IMFileInfoCallback fileInfoCallback, IMSecurityCallback securityCallback) {
        ImSdkConfigManager config = ImSdkConfigManager.getInstance();
        account = config.getConfig(ImSdkConfigManager.ACCOUNT);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(config.getImUrl())) {
            return ERROR;
        }
        ImSdkCallbackManager.getInstance().setCallbacks(function, sessionCallback, messageCallback,
                fileInfoCallback, securityCallback);
        ImSdkDbUtils.open(context, account);
        if (config.getKeyStore() != 0) {
            ImMssManager.getInstance().init(context);
        } else {
            ImMssManager.getInstance().init();
        }
        MsgManager msgManager = new MsgManager(account);
        ImSyncManager.getInstance().init(account, config.getConfig(ImSdkConfigManager.CARD_ID),
                config.getConfig(ImSdkConfigManager.TICKET), msgManager, msgManager);
        return OK;
    }

    public int release() {
        ImSyncManager.getInstance().cancelAll();
        ImSdkCallbackManager.getInstance().setCallbacks(null, null, null, null, null);
        ImSdkDbUtils.close();
        account = null;
        return OK;
    }

    /**
     * The push channel says the server has news.
     */
    public void onPushNotice() {
        ImSyncManager.getInstance().handlePushNewNotice();
    }

    /**
     * The push channel's state, 10000 when connected.
     */
    public void onPushConnectState(int state) {
        ImSyncManager.getInstance().handlePushConnectResult(state);
    }

    /**
     * Sessions with messages, newest first, whose partner contains the search text; count 0 for
     * all from start on.
     */
    public List<IMSession> getSessionList(String search, int start, int count) {
        String selection = SessionEntryBuilder.LAST_TIME + " > 0 AND " + SessionEntryBuilder.PARTNER + " LIKE ?";
        String limit = count > 0 ? start + "," + count : (start > 0 ? start + ",-1" : null);
        return MsgManagerHelper.querySessions(selection, new String[]{"%" + (search == null ? "" : search) + "%"},
                limit);
    }

    public IMSession getSession(String flag) {
        return MsgManagerHelper.querySession(flag);
    }

    /**
     * Deletes the session with all its messages.
     */
    public int deleteSession(String flag) {
        IMSession session = MsgManagerHelper.querySession(flag);
        if (session == null) {
            return ERROR;
        }
        deleteMessagesOf(flag);
        ImSdkDbUtils.getDb().delete(SessionEntryBuilder.TABLE_NAME, SessionEntryBuilder.SESSION_FLAG + " = ?",
                new String[]{flag});
        if (ImSdkCallbackManager.getInstance().getSessionCallback() != null) {
            ImSdkCallbackManager.getInstance().getSessionCallback().IMSessionListChange(session, ChangeAction.ACT_DEL);
        }
        return OK;
    }

    /**
     * A page of a session's messages in time order: size messages before msgId (or the newest
     * when msgId is 0), or after it when before is false. The resident session holds the messages
     * that reminded this account.
     */
    public List<IMMessage> getMessageList(String flag, boolean before, long msgId, int size) {
        List<String> args = new ArrayList<>();
        String selection;
        if (ToolUtils.getResidentTag().equals(flag)) {
            selection = MsgEntryBuilder.SERVER_ID + " IN (SELECT " + AttentionMsgBuilder.MSG_SERVER_ID + " FROM "
                    + AttentionMsgBuilder.TABLE_NAME + " WHERE " + AttentionMsgBuilder.RECEIVED + " = 1)";
        } else {
            selection = MsgEntryBuilder.SESSION_FLAG + " = ?";
            args.add(flag);
        }
        if (msgId > 0) {
            selection += " AND " + MsgEntryBuilder.ID + (before ? " < ?" : " > ?");
            args.add(String.valueOf(msgId));
        }
        List<IMMessage> list = MsgManagerHelper.queryMessages(selection, args.toArray(new String[0]),
                MsgEntryBuilder.ID + (before ? " DESC" : " ASC"), size > 0 ? String.valueOf(size) : null);
        if (before) {
            Collections.reverse(list);
        }
        return list;
    }

    public IMMessage getMessage(long msgId) {
        return MsgManagerHelper.queryMessage(msgId);
    }

    public int deleteMessages(List<Long> msgIds) {
        for (Long id : msgIds) {
            IMMessage msg = MsgManagerHelper.queryMessage(id);
            if (msg != null) {
                ImSdkDbUtils.getDb().delete(MsgEntryBuilder.TABLE_NAME, MsgEntryBuilder.ID + " = ?",
                        new String[]{String.valueOf(id)});
                MsgManagerHelper.callbackMessages(msg.getSessionFlag(), Collections.singletonList(msg),
                        ChangeAction.ACT_DEL);
            }
        }
        return OK;
    }

    public int changeMessageState(long msgId, int state) {
        ImSdkDbUtils.getDb().execSQL("UPDATE " + MsgEntryBuilder.TABLE_NAME + " SET " + MsgEntryBuilder.STATE
                + " = ? WHERE " + MsgEntryBuilder.ID + " = ?", new Object[]{state, msgId});
        IMMessage msg = MsgManagerHelper.queryMessage(msgId);
        if (msg == null) {
            return ERROR;
        }
        MsgManagerHelper.callbackMessages(msg.getSessionFlag(), Collections.singletonList(msg), ChangeAction.ACT_SC);
        return OK;
    }

    /**
     * Unread messages of one session, or of all when flag is null.
     */
    public int getUnreadCount(String flag) {
        Cursor cursor = flag == null
                ? ImSdkDbUtils.getDb().rawQuery("SELECT SUM(" + SessionEntryBuilder.REMINDED + ") FROM "
                + SessionEntryBuilder.TABLE_NAME, null)
                : ImSdkDbUtils.getDb().rawQuery("SELECT " + SessionEntryBuilder.REMINDED + " FROM "
                + SessionEntryBuilder.TABLE_NAME + " WHERE " + SessionEntryBuilder.SESSION_FLAG + " = ?",
                new String[]{flag});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int clearUnread(String flag) {
        ImSdkDbUtils.getDb().execSQL("UPDATE " + SessionEntryBuilder.TABLE_NAME + " SET "
                + SessionEntryBuilder.REMINDED + " = 0 WHERE " + SessionEntryBuilder.SESSION_FLAG + " = ?",
                new Object[]{flag});
        MsgManagerHelper.callbackSession(flag, ChangeAction.ACT_SC);
        return OK;
    }

    /**
     * Deletes the messages of one session; the session stays.
     */
    public int clearSession(String flag) {
        deleteMessagesOf(flag);
        ImSdkDbUtils.getDb().execSQL("UPDATE " + SessionEntryBuilder.TABLE_NAME + " SET "
                + SessionEntryBuilder.LAST_MSG + " = 0, " + SessionEntryBuilder.REMINDED + " = 0 WHERE "
                + SessionEntryBuilder.SESSION_FLAG + " = ?", new Object[]{flag});
        callbackRefresh(flag);
        return OK;
    }

    /**
     * Deletes every message and session.
     */
    public int clearAll() {
        ImSdkDbUtils.getDb().delete(MsgEntryBuilder.TABLE_NAME, null, null);
        ImSdkDbUtils.getDb().delete(SessionEntryBuilder.TABLE_NAME, null, null);
        MsgManagerHelper.initSyncDb();
        callbackRefresh(ToolUtils.getResidentTag());
        return OK;
    }

    private void deleteMessagesOf(String flag) {
        ImSdkDbUtils.getDb().delete(MsgEntryBuilder.TABLE_NAME, MsgEntryBuilder.SESSION_FLAG + " = ?",
                new String[]{flag});
    }

    private void callbackRefresh(String flag) {
        IMMessageCallback callback = ImSdkCallbackManager.getInstance().getMessageCallback();
        if (callback != null) {
            callback.IMMessageListChange(MsgManagerHelper.querySession(flag), Collections.<IMMessage>emptyList(),
                    ChangeAction.ACT_RF);
        }
    }

    /**
     * Stores the message and sends it; the returned message is sending, its result comes as a
     * state change. An @-text (IMMessage.TYPE_AT_TEXT) also reminds the accounts in at.
     */
    public IMMessage sendMessage(String partner, int sessionType, int msgType, String content, boolean encrypted,
                                 boolean bomb, List<String> at) {
        IMMessage msg = MsgManagerHelper.saveSending(account, partner, sessionType, msgType, content, encrypted,
                bomb, at);
        boolean created = MsgManagerHelper.updateSession(msg, 0);
        MsgManagerHelper.callbackSession(msg.getSessionFlag(), created ? ChangeAction.ACT_ADD : ChangeAction.ACT_SC);
        send(msg);
        return msg;
    }

    /**
     * Sends a message that failed again.
     */
    public int resend(long msgId) {
        IMMessage msg = MsgManagerHelper.queryMessage(msgId);
        if (msg == null || !msg.isMine() || msg.getMessageState() != IMMessage.STATE_SEND_FAILED) {
            return ERROR;
        }
        changeMessageState(msgId, IMMessage.STATE_SENDING);
        send(msg);
        return OK;
    }

    private void send(IMMessage msg) {
        String content = msg.getContent();
        IMSecurityCallback security = ImSdkCallbackManager.getInstance().getSecurityCallback();
        if (msg.isEncrypted() && security != null) {
            SecurityResult result = security.EncryptText(content,
                    new SecurityPara(msg.getReceiver(), msg.isGroup(), msg.getIMMessageId(), account));
            if (result == null || result.getCode() != 0) {
                MsgManagerHelper.updateMessage(String.valueOf(msg.getIMMessageId()), 0);
                MsgManagerHelper.callbackSendResult(String.valueOf(msg.getIMMessageId()));
                return;
            }
            content = result.getResult();
        }
        MsgBean bean = new MsgBean(account, msg.getReceiver(), msg.getSessionType(), msg.getMessageType(), content);
        bean.setE(msg.isEncrypted());
        bean.setB(msg.isBomb());
        bean.setFst(msg.getShowTime());
        bean.setAt(msg.getAtAccounts());
        ImSyncManager.getInstance().sendText(bean, msg.getIMMessageId());
    }

    /**
     * Recalls a message this account sent; the result comes through IMMessageCallback.IMMessageRecall.
     */
    public int recall(long msgId) {
        IMMessage msg = MsgManagerHelper.queryMessage(msgId);
        if (msg == null || !msg.isMine() || msg.getServerId() <= 0) {
            return ERROR;
        }
        MsgBean bean = new MsgBean(account, msg.getReceiver(), msg.getSessionType(), MsgBean.TYPE_RECALL, null);
        bean.setRi(msg.getServerId());
        ImSyncManager.getInstance().sendRecall(bean, msgId);
        return OK;
    }
}
