package com.ralvalor.imsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;
import com.ralvalor.imsdk.constant.ChangeAction;
import com.ralvalor.imsdk.db.ImSdkDbHelper;
import com.ralvalor.imsdk.db.ImSdkDbUtils;
import com.ralvalor.imsdk.db.builder.AttentionMsgBuilder;
import com.ralvalor.imsdk.db.builder.MsgEntryBuilder;
import com.ralvalor.imsdk.db.builder.SessionEntryBuilder;
import com.ralvalor.imsdk.http.bean.MsgBean;
import com.ralvalor.imsdk.http.file.FileEntry;
import com.ralvalor.imsdk.http.file.callback.IFileDownloadCallback;
import com.ralvalor.imsdk.http.file.callback.IFileUploadCallback;
import com.ralvalor.imsdk.http.strategy.FileSystemStrategy;
import com.ralvalor.imsdk.http.strategy.FileSystemStrategyFactory;
import com.ralvalor.imsdk.manager.HttpManager;
import com.ralvalor.imsdk.manager.ImMssManager;
import com.ralvalor.imsdk.manager.ImSdkCallbackManager;
import com.ralvalor.imsdk.manager.ImSdkConfigManager;
import com.ralvalor.imsdk.manager.ImSyncManager;
import com.ralvalor.imsdk.manager.msg.MsgManager;
import com.ralvalor.imsdk.manager.msg.MsgManagerHelper;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;
import com.ralvalor.imsdk.security.SecurityPara;
import com.ralvalor.imsdk.security.SecurityResult;
import com.ralvalor.imsdk.util.FileUtils;
import com.ralvalor.imsdk.util.JsonUtil;
import com.ralvalor.imsdk.util.ToolUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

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
    private final HttpManager httpManager = new HttpManager();
    private final FileSystemStrategy strategy = FileSystemStrategyFactory.createFileSystemStrategy();
    /**
     * Running transfers by local message id; an entry leaves on pause, failure or finish, so each
     * id has at most one running transfer.
     */
    private final Map<Long, FileEntry> transfers = new ConcurrentHashMap<>();

    public ImClient(Context context) {
        // Only the application context is kept, so the client holds no Activity.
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
        // The account comes from the config, so setConfig must run first.
        account = config.getConfig(ImSdkConfigManager.ACCOUNT);
        // With no account or no IM URL, nothing is opened or started.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(config.getImUrl())) {
            return ERROR;
        }
        // The callbacks are in place before the database opens and sync starts.
        ImSdkCallbackManager.getInstance().setCallbacks(function, sessionCallback, messageCallback,
                fileInfoCallback, securityCallback);
        // Each account has its own database and its own file root under files/imsdk/<account>.
        ImSdkDbUtils.open(context, account);
        FileUtils.setRoot(new File(context.getFilesDir(), "imsdk" + File.separator + account).getAbsolutePath());
        // The read-receipt manager gets the context only when a key store is configured.
        if (config.getKeyStore() != 0) {
            ImMssManager.getInstance().init(context);
        } else {
            ImMssManager.getInstance().init();
        }
        MsgManager msgManager = new MsgManager(account);
        // msgManager serves as both of the last two arguments.
        ImSyncManager.getInstance().init(account, config.getConfig(ImSdkConfigManager.CARD_ID),
                config.getConfig(ImSdkConfigManager.TICKET), msgManager, msgManager);
        return OK;
    }

    public int release() {
        // Sync is cancelled first and the callbacks dropped, so a result that still comes finds
        // none; then the database closes.
        ImSyncManager.getInstance().cancelAll();
        ImSdkCallbackManager.getInstance().setCallbacks(null, null, null, null, null);
        ImSdkDbUtils.close();
        // The config stays; only the account is forgotten until the next init.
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
        // Sessions whose last time is 0, with no message ever, are left out.
        String selection = SessionEntryBuilder.LAST_TIME + " > 0 AND " + SessionEntryBuilder.PARTNER + " LIKE ?";
        // SQLite's "offset,count": count 20 from 40 gives "40,20"; count 0 from 40 gives "40,-1",
        // -1 meaning no bound; count 0 from 0 gives no limit.
        String limit = count > 0 ? start + "," + count : (start > 0 ? start + ",-1" : null);
        // The search is bound as an argument to LIKE, so % and _ in it still act as wildcards;
        // null searches for everything.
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
        // An unknown flag deletes nothing and returns ERROR.
        if (session == null) {
            return ERROR;
        }
        // Messages go first, then the session row; the callback gets the session as read before
        // the delete.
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
        // The resident flag is not a real session: it selects by server id from the received
        // attention messages, whatever their session.
        if (ToolUtils.getResidentTag().equals(flag)) {
            selection = MsgEntryBuilder.SERVER_ID + " IN (SELECT " + AttentionMsgBuilder.MSG_SERVER_ID + " FROM "
                    + AttentionMsgBuilder.TABLE_NAME + " WHERE " + AttentionMsgBuilder.RECEIVED + " = 1)";
        } else {
            selection = MsgEntryBuilder.SESSION_FLAG + " = ?";
            args.add(flag);
        }
        // A msgId of 0 or less starts at the newest when paging back, at the oldest otherwise.
        if (msgId > 0) {
            selection += " AND " + MsgManagerHelper.beyond(msgId, before, args);
        }
        List<IMMessage> list = MsgManagerHelper.queryMessages(selection, args.toArray(new String[0]),
                MsgManagerHelper.messageOrder(before ? " DESC" : ""), size > 0 ? String.valueOf(size) : null);
        if (before) {
            // Back into time order: the three messages nearest before msgId come back oldest
            // first.
            Collections.reverse(list);
        }
        return list;
    }

    public IMMessage getMessage(long msgId) {
        return MsgManagerHelper.queryMessage(msgId);
    }

    public int deleteMessages(List<Long> msgIds) {
        for (Long id : msgIds) {
            // Ids no longer stored are skipped; the result is OK either way.
            IMMessage msg = MsgManagerHelper.queryMessage(id);
            if (msg != null) {
                ImSdkDbUtils.getDb().delete(MsgEntryBuilder.TABLE_NAME, MsgEntryBuilder.ID + " = ?",
                        new String[]{String.valueOf(id)});
                // A pull that brings it again leaves it deleted.
                ImSdkDbUtils.getDb().execSQL("INSERT INTO " + ImSdkDbHelper.TABLE_DELETED_MSG
                        + " (MSG_ID, SERVER_ID) VALUES (?, ?)", new Object[]{id, msg.getServerId()});
                // Each deleted message is called back on its own.
                MsgManagerHelper.callbackMessages(msg.getSessionFlag(), Collections.singletonList(msg),
                        ChangeAction.ACT_DEL);
            }
        }
        return OK;
    }

    public int changeMessageState(long msgId, int state) {
        // The update runs before the lookup, so an unknown id changes nothing and returns ERROR.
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
        // REMINDED holds a session's unread count; the total is its sum over all sessions.
        Cursor cursor = flag == null
                ? ImSdkDbUtils.getDb().rawQuery("SELECT SUM(" + SessionEntryBuilder.REMINDED + ") FROM "
                + SessionEntryBuilder.TABLE_NAME, null)
                : ImSdkDbUtils.getDb().rawQuery("SELECT " + SessionEntryBuilder.REMINDED + " FROM "
                + SessionEntryBuilder.TABLE_NAME + " WHERE " + SessionEntryBuilder.SESSION_FLAG + " = ?",
                new String[]{flag});
        try {
            // With no rows SUM gives NULL, which getInt reads as 0; an unknown flag has no row and
            // gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public int clearUnread(String flag) {
        ContentValues values = new ContentValues();
        values.put(SessionEntryBuilder.REMINDED, 0);
        // The session is told only when it had unread messages.
        if (ImSdkDbUtils.getDb().update(SessionEntryBuilder.TABLE_NAME, values, SessionEntryBuilder.SESSION_FLAG
                + " = ? AND " + SessionEntryBuilder.REMINDED + " != 0", new String[]{flag}) > 0) {
            MsgManagerHelper.callbackSession(flag, ChangeAction.ACT_SC);
        }
        // OK is returned even when nothing changed.
        return OK;
    }

    /**
     * Deletes the messages of one session; the session stays. Nothing is called back: who
     * clears knows.
     */
    public int clearSession(String flag) {
        deleteMessagesOf(flag);
        // LAST_TIME is kept, so the emptied session still lists in getSessionList.
        ImSdkDbUtils.getDb().execSQL("UPDATE " + SessionEntryBuilder.TABLE_NAME + " SET "
                + SessionEntryBuilder.LAST_MSG + " = 0, " + SessionEntryBuilder.REMINDED + " = 0 WHERE "
                + SessionEntryBuilder.SESSION_FLAG + " = ?", new Object[]{flag});
        return OK;
    }

    /**
     * Deletes every message and session.
     */
    public int clearAll() {
        // Both tables empty with no callback; the deleted-message table is kept.
        ImSdkDbUtils.getDb().delete(MsgEntryBuilder.TABLE_NAME, null, null);
        ImSdkDbUtils.getDb().delete(SessionEntryBuilder.TABLE_NAME, null, null);
        MsgManagerHelper.initSyncDb();
        return OK;
    }

    /**
     * Deletes the files this account received or sent.
     */
    public int clearCache() {
        // Only the current account's file root goes; messages keep their paths, so the uikit's
        // isDownloaded then finds no file.
        FileUtils.delete(new File(FileUtils.getRoot()));
        CallbackFunction function = ImSdkCallbackManager.getInstance().getFunction();
        if (function != null) {
            function.CacheSize(true, 0);
        }
        return OK;
    }

    private void deleteMessagesOf(String flag) {
        ImSdkDbUtils.getDb().delete(MsgEntryBuilder.TABLE_NAME, MsgEntryBuilder.SESSION_FLAG + " = ?",
                new String[]{flag});
    }

    /**
     * Stores the message and sends it; the returned message is sending, its result comes as a
     * state change. An @-text (IMMessage.TYPE_AT_TEXT) also reminds the accounts in at.
     */
    public IMMessage sendMessage(String partner, int sessionType, int msgType, String content, boolean encrypted,
                                 boolean bomb, List<String> at) {
        // The message is stored and the session updated before sending, so the message has its
        // local id and shows even if sending fails at once.
        IMMessage msg = MsgManagerHelper.saveSending(account, partner, sessionType, msgType, content, encrypted,
                bomb, at);
        MsgManagerHelper.updateSession(msg, 0);
        send(msg);
        return msg;
    }

    /**
     * Stores a message of this account without sending it, e.g. the record of a call.
     */
    public IMMessage saveMessage(String partner, int sessionType, int msgType, String content) {
        IMMessage msg = MsgManagerHelper.saveSending(account, partner, sessionType, msgType, content, false, false, null);
        // Marked sent at once, since it is never sent; it is read back so the caller gets that
        // state.
        ImSdkDbUtils.getDb().execSQL("UPDATE " + MsgEntryBuilder.TABLE_NAME + " SET " + MsgEntryBuilder.STATE
                + " = ? WHERE " + MsgEntryBuilder.ID + " = ?", new Object[]{IMMessage.STATE_SEND_SUCCESS,
                msg.getIMMessageId()});
        MsgManagerHelper.updateSession(msg, 0);
        return MsgManagerHelper.queryMessage(msg.getIMMessageId());
    }

    /**
     * The messages of one type in a session, or in all when flag is null, newest first.
     */
    public List<IMMessage> getFileMessages(String flag, int msgType) {
        String selection = MsgEntryBuilder.MSG_TYPE + " = ?";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(msgType));
        if (flag != null) {
            selection += " AND " + MsgEntryBuilder.SESSION_FLAG + " = ?";
            args.add(flag);
        }
        // No limit: every matching message is returned.
        return MsgManagerHelper.queryMessages(selection, args.toArray(new String[0]),
                MsgManagerHelper.messageOrder(" DESC"), null);
    }

    /**
     * Sends a message that failed again.
     */
    public int resend(long msgId) {
        IMMessage msg = MsgManagerHelper.queryMessage(msgId);
        // Only this account's failed messages can be sent again; anything else returns ERROR
        // unchanged.
        if (msg == null || !msg.isMine() || msg.getMessageState() != IMMessage.STATE_SEND_FAILED) {
            return ERROR;
        }
        // The state goes to sending, with its callback, before the send starts.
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
            // A failed encryption sends nothing; the message is updated and its send result
            // reported.
            if (result == null || result.getCode() != 0) {
                MsgManagerHelper.updateMessage(String.valueOf(msg.getIMMessageId()), 0);
                MsgManagerHelper.callbackSendResult(String.valueOf(msg.getIMMessageId()));
                return;
            }
            content = result.getResult();
        }
        // The stored content stays as written; only the sent bean carries the encrypted text.
        MsgBean bean = new MsgBean(account, msg.getReceiver(), msg.getSessionType(), msg.getMessageType(), content);
        bean.setE(msg.isEncrypted());
        bean.setB(msg.isBomb());
        bean.setFst(msg.getShowTime());
        bean.setAt(msg.getAtAccounts());
        // The local id goes along so the result can be matched to this message.
        ImSyncManager.getInstance().sendText(bean, msg.getIMMessageId());
    }

    /**
     * Recalls a message this account sent; the result comes through IMMessageCallback.IMMessageRecall.
     */
    public int recall(long msgId) {
        IMMessage msg = MsgManagerHelper.queryMessage(msgId);
        // Only this account's messages that have a server id can be recalled.
        if (msg == null || !msg.isMine() || msg.getServerId() <= 0) {
            return ERROR;
        }
        MsgBean bean = new MsgBean(account, msg.getReceiver(), msg.getSessionType(), MsgBean.TYPE_RECALL, null);
        // The recall names its target by server id.
        bean.setRi(msg.getServerId());
        ImSyncManager.getInstance().sendRecall(bean, msgId);
        return OK;
    }
    /**
     * Marks other accounts' group messages read; the read-receipt service is told, and told again
     * on reconnect until it took the states.
     */
    public int changeGroupRead(List<Long> msgIds) {
        return ImMssManager.getInstance().changeGroupRead(account, msgIds, getConfig(ImSdkConfigManager.TICKET));
    }

    /**
     * Who has read a group message ("read") and who not ("unread"), as last known; the service's
     * fresh lists follow through IMMessageCallback.IMMessageReceipts.
     */
    public Map<String, List<String>> getReceiptList(long msgId) {
        return ImMssManager.getInstance().getReceiptList(msgId, getConfig(ImSdkConfigManager.TICKET));
    }

    /**
     * Sends a voice, video, photo or file message: the file is uploaded first, then the message
     * that names it is sent. file holds the local path, name, size and suffix.
     */
    public IMMessage sendFile(String partner, int sessionType, int msgType, IMFileInfo file, boolean encrypted) {
        // The content is the file info as JSON; updateFile then sets its path and the loading
        // state with 0 bytes done.
        IMMessage msg = MsgManagerHelper.saveSending(account, partner, sessionType, msgType, JsonUtil.toJson(file),
                encrypted, false, null);
        MsgManagerHelper.updateFile(msg.getIMMessageId(), null, file.getFilePath(), IMFileInfo.STATE_LOADING, 0);
        MsgManagerHelper.updateSession(msg, 0);
        // Read back so upload sees the stored file info.
        upload(MsgManagerHelper.queryMessage(msg.getIMMessageId()));
        // Read again so the caller gets the state after the upload began.
        return MsgManagerHelper.queryMessage(msg.getIMMessageId());
    }

    /**
     * Downloads a received file, going on from where a paused download stopped.
     */
    public int downloadFile(long msgId) {
        IMMessage msg = MsgManagerHelper.queryMessage(msgId);
        IMFileInfo info = msg == null ? null : msg.getFileInfo();
        // A file without an id cannot be fetched, and one already in transfers is not started
        // twice.
        if (info == null || info.getFileId() == null || transfers.containsKey(msgId)) {
            return ERROR;
        }
        // Only a paused download reuses its stored path and resumes; any other state builds the
        // path anew.
        boolean breakpoint = info.getFileState() == IMFileInfo.STATE_PAUSE;
        // The new path is the type's folder plus "<fileId>_<fileName>".
        String path = breakpoint ? info.getFilePath() : FileUtils.getPathFor(msg.getMessageType()) + info.getFileId()
                + "_" + info.getFileName();
        MsgManagerHelper.updateFile(msgId, null, path, IMFileInfo.STATE_LOADING, info.getTranslateSize());
        FileEntry entry = new FileEntry(msgId, info.getFileId(), path, info.getFileSize(), info.getTranslateSize());
        // Registered before the strategy starts, so a pause or a second download sees it at once.
        transfers.put(msgId, entry);
        strategy.downloadFile(httpManager, entry, breakpoint, new FileCallback(msg));
        return OK;
    }

    /**
     * Pauses an upload or download between two chunks.
     */
    public int pauseFile(long msgId) {
        FileEntry entry = transfers.get(msgId);
        // Only a running transfer can pause; a paused one has already left transfers.
        if (entry == null) {
            return ERROR;
        }
        // The pause takes hold between chunks; onPaused then stores the state.
        entry.pause();
        return OK;
    }

    /**
     * Goes on with a paused upload or download.
     */
    public int resumeFile(long msgId) {
        IMMessage msg = MsgManagerHelper.queryMessage(msgId);
        if (msg == null || msg.getFileInfo() == null || transfers.containsKey(msgId)) {
            return ERROR;
        }
        // A received file goes on as a download; a sent one goes on as an upload.
        if (!msg.isMine()) {
            return downloadFile(msgId);
        }
        changeMessageState(msgId, IMMessage.STATE_SENDING);
        upload(MsgManagerHelper.queryMessage(msgId));
        return OK;
    }

    private void upload(IMMessage msg) {
        IMFileInfo info = msg.getFileInfo();
        String path = info.getFilePath();
        IMSecurityCallback security = ImSdkCallbackManager.getInstance().getSecurityCallback();
        if (msg.isEncrypted() && security != null) {
            // Encryption writes to path + ".enc"; the entry carries the returned path while the
            // stored info keeps the original.
            SecurityResult result = security.EncryptFile(path, path + ".enc",
                    new SecurityPara(msg.getReceiver(), msg.isGroup(), msg.getIMMessageId(), account));
            if (result != null && result.getCode() == 0) {
                path = result.getResult();
            }
        }
        FileEntry entry = new FileEntry(msg.getIMMessageId(), info.getFileId(), path, info.getFileSize(),
                info.getTranslateSize());
        transfers.put(msg.getIMMessageId(), entry);
        // Without a file id a new upload starts; with one the upload resumes.
        if (info.getFileId() == null) {
            strategy.startUploadFile(httpManager, entry, new FileCallback(msg));
        } else {
            strategy.resumeUploadFile(httpManager, entry, new FileCallback(msg));
        }
    }

    /**
     * Notes each step of one transfer and tells the host; a finished upload sends its message.
     */
    private class FileCallback implements IFileUploadCallback, IFileDownloadCallback {
        private final IMMessage msg;

        FileCallback(IMMessage msg) {
            this.msg = msg;
        }

        private IMFileInfo update(FileEntry entry, int state, String path) {
            // Read fresh at each step, so the stored info, not the one captured at the start, is
            // updated.
            IMFileInfo info = MsgManagerHelper.queryMessage(msg.getIMMessageId()).getFileInfo();
            info.setFileId(entry.getFileId());
            // Only a sent message's content is rewritten, so it carries the file id; a received
            // one's content stays.
            MsgManagerHelper.updateFile(msg.getIMMessageId(), msg.isMine() ? JsonUtil.toJson(info) : null, path,
                    state, entry.getTransferred());
            // Any state but loading ends the transfer, so it can be resumed or started again.
            if (state != IMFileInfo.STATE_LOADING) {
                transfers.remove(msg.getIMMessageId());
            }
            return MsgManagerHelper.queryMessage(msg.getIMMessageId()).getFileInfo();
        }

        @Override
        public void onProgress(FileEntry entry) {
            IMFileInfo info = update(entry, IMFileInfo.STATE_LOADING, null);
            IMFileInfoCallback callback = ImSdkCallbackManager.getInstance().getFileInfoCallback();
            if (callback != null) {
                if (msg.isMine()) {
                    callback.SendFileProgressUpdate(info);
                } else {
                    callback.ReceiveFileProgressUpdate(info);
                }
            }
        }

        @Override
        public void onPaused(FileEntry entry) {
            IMFileInfo info = update(entry, IMFileInfo.STATE_PAUSE, null);
            IMFileInfoCallback callback = ImSdkCallbackManager.getInstance().getFileInfoCallback();
            // Only a receive reports a pause to the host.
            if (!msg.isMine() && callback != null) {
                callback.ReceiveFilePaused(info);
            }
        }

        @Override
        public void onFinish(FileEntry entry) {
            String path = null;
            IMSecurityCallback security = ImSdkCallbackManager.getInstance().getSecurityCallback();
            // Received encrypted files are decrypted to path + ".dec"; if that fails, updateFile
            // gets a null path.
            if (!msg.isMine() && msg.isEncrypted() && security != null) {
                SecurityResult result = security.DecryptFile(entry.getPath(), entry.getPath() + ".dec",
                        new SecurityPara(msg.getReceiver(), msg.isGroup(), msg.getServerId(), msg.getSender()));
                path = result != null && result.getCode() == 0 ? result.getResult() : null;
            }
            IMFileInfo info = update(entry, IMFileInfo.STATE_DONE, path);
            IMFileInfoCallback callback = ImSdkCallbackManager.getInstance().getFileInfoCallback();
            if (msg.isMine()) {
                if (callback != null) {
                    callback.SendFileFinish(info);
                }
                // A finished upload sends its message, read again so it carries the file id.
                send(MsgManagerHelper.queryMessage(msg.getIMMessageId()));
            } else if (callback != null) {
                callback.ReceiveFileFinish(info);
            }
        }

        @Override
        public void onFail(FileEntry entry, int errorCode) {
            IMFileInfo info = update(entry, IMFileInfo.STATE_FAIL, null);
            IMFileInfoCallback callback = ImSdkCallbackManager.getInstance().getFileInfoCallback();
            if (msg.isMine()) {
                // A failed upload also fails the message and reports its send result.
                MsgManagerHelper.updateMessage(String.valueOf(msg.getIMMessageId()), 0);
                if (callback != null) {
                    callback.SendFileFail(info);
                }
                MsgManagerHelper.callbackSendResult(String.valueOf(msg.getIMMessageId()));
            } else if (callback != null) {
                // A failed receive reports the error code along with the info.
                callback.ReceiveFileFail(errorCode, info);
            }
        }
    }
}
