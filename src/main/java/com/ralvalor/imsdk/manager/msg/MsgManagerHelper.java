/*
 * Keeps the SDK's SQLite data for messages, sessions, reminders, unsent states and sync markers,
 * and tells the host callbacks what changed. Every method is static and works on the shared
 * database from ImSdkDbUtils. Messages are ordered by show time, then server id (null read as 0),
 * then local id; messageOrder and beyond build that order and the keyset conditions for paging.
 * Sync markers live as name/value rows read by getSync and written by putSync. Callbacks re-read
 * rows, so the host always gets what is stored.
 */
package com.ralvalor.imsdk.manager.msg;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.constant.ChangeAction;
import com.ralvalor.imsdk.db.ImSdkDbHelper;
import com.ralvalor.imsdk.db.ImSdkDbUtils;
import com.ralvalor.imsdk.db.builder.AttentionMsgBuilder;
import com.ralvalor.imsdk.db.builder.MsgEntryBuilder;
import com.ralvalor.imsdk.db.builder.SessionEntryBuilder;
import com.ralvalor.imsdk.db.helper.OptHelper;
import com.ralvalor.imsdk.http.bean.MsgBean;
import com.ralvalor.imsdk.http.result.FailStateResult;
import com.ralvalor.imsdk.manager.ImSdkCallbackManager;
import com.ralvalor.imsdk.manager.ImSdkConfigManager;
import com.ralvalor.imsdk.manager.ImSyncManager;
import com.ralvalor.imsdk.model.IMFileInfo;
import com.ralvalor.imsdk.model.IMMessage;
import com.ralvalor.imsdk.model.IMSession;
import com.ralvalor.imsdk.util.JsonUtil;
import com.ralvalor.imsdk.util.JsonUtils;
import com.ralvalor.imsdk.util.ToolUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores messages and sessions in the SDK database and tells the host what changed.
 */
public class MsgManagerHelper {
    /**
     * Names of the rows in the sync table: end id of the last finished pull, highest id processed
     * so far, and a stored time value.
     */
    private static final String SYNC_END = "END_ID";
    private static final String SYNC_PROCESS = "PROCESS_ID";
    private static final String SYNC_TIME = "TIME_DIFF";

    private static final String SESSION_ORDER = SessionEntryBuilder.LAST_TIME + " DESC";
    /**
     * A message the server has not taken yet has a null server id. IFNULL counts it as 0, so it
     * sorts before stored ones with the same show time in ascending order.
     */
    private static final String SERVER_ORDER = "IFNULL(" + MsgEntryBuilder.SERVER_ID + ", 0)";

    /**
     * Messages in the server's order, "" or " DESC": its time, then its id; one it has not taken
     * yet goes by the time it was sent. Pages of a pull are stored newest first.
     */
    public static String messageOrder(String direction) {
        // For " DESC" this yields SHOW_TIME DESC, IFNULL(SERVER_ID, 0) DESC, ID DESC. The local id
        // breaks every tie, so the order is total and paging never skips or repeats a row.
        return MsgEntryBuilder.SHOW_TIME + direction + ", " + SERVER_ORDER + direction + ", "
                + MsgEntryBuilder.ID + direction;
    }

    /**
     * The condition for the messages before (or after) the message with the local id msgId in
     * that order; args gets its values.
     */
    public static String beyond(long msgId, boolean before, List<String> args) {
        // The result compares the tuple (time, server id, id) with the anchor's: time op t OR time
        // = t AND (server op s OR server = s AND id op msgId). AND binds tighter than OR in SQL,
        // so the unbracketed parts read as intended. If msgId has no row, the subqueries are NULL
        // and nothing matches.
        String op = before ? " < " : " > ";
        String anchor = " FROM " + MsgEntryBuilder.TABLE_NAME + " WHERE " + MsgEntryBuilder.ID + " = ?)";
        String time = "(SELECT " + MsgEntryBuilder.SHOW_TIME + anchor;
        String server = "(SELECT " + SERVER_ORDER + anchor;
        // There are five placeholders: two time subqueries, two server subqueries and the final
        // id. All take msgId, so only their count matters.
        for (int i = 0; i < 5; i++) {
            args.add(String.valueOf(msgId));
        }
        return "(" + MsgEntryBuilder.SHOW_TIME + op + time + " OR " + MsgEntryBuilder.SHOW_TIME + " = " + time
                + " AND (" + SERVER_ORDER + op + server + " OR " + SERVER_ORDER + " = " + server + " AND "
                + MsgEntryBuilder.ID + op + "?))";
    }

    private static SQLiteDatabase db() {
        return ImSdkDbUtils.getDb();
    }

    /**
     * The resident session must exist before the first reminder arrives: the att_msg trigger only
     * updates it.
     */
    public static void initSyncDb() {
        // INSERT OR IGNORE leaves an existing row alone when the insert hits a constraint, so this
        // can run on every init.
        db().execSQL("INSERT OR IGNORE INTO " + SessionEntryBuilder.TABLE_NAME + " ("
                + SessionEntryBuilder.SESSION_FLAG + ", " + SessionEntryBuilder.PARTNER + ", "
                + SessionEntryBuilder.SESSION_TYPE + ") VALUES (?, ?, ?)", new Object[]{
                ToolUtils.getResidentTag(), ToolUtils.RESIDENT_ACCOUNT, ToolUtils.RESIDENT_TYPE});
    }

    /**
     * True when every message was sent by the account, and for an empty list.
     */
    public static boolean isSent(List<MsgBean> list, String account) {
        // Stops at the first bean from another sender.
        for (MsgBean bean : list) {
            if (!TextUtils.equals(bean.getF(), account)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The server took the message: it gets its server id, and an @-message its reminder.
     */
    public static void sendTextSuccess(String cliMsgId, String serverId) {
        // Server id and success state are written first. The row is then re-read so the reminder
        // below carries the new server id.
        db().execSQL("UPDATE " + MsgEntryBuilder.TABLE_NAME + " SET " + MsgEntryBuilder.SERVER_ID
                + " = ?, " + MsgEntryBuilder.STATE + " = ? WHERE " + MsgEntryBuilder.ID + " = ?",
                new Object[]{serverId, IMMessage.STATE_SEND_SUCCESS, cliMsgId});
        IMMessage msg = queryMessage(ToolUtils.getLong(cliMsgId));
        // Only an @-text with a non-empty at list gets a reminder. It has no server id yet (null)
        // and is stored with received = false, so the trigger does not count it as unread. Its
        // local id goes with the reminder so the answer can be matched later.
        if (msg != null && msg.getMessageType() == IMMessage.TYPE_AT_TEXT
                && msg.getAtAccounts() != null && !msg.getAtAccounts().isEmpty()) {
            long attId = saveAtt(null, msg.getServerId(), msg.getShowTime(), msg.getSender(),
                    msg.getReceiver(), false);
            MsgBean remind = new MsgBean(msg.getSender(), msg.getReceiver(), msg.getSessionType(),
                    MsgBean.TYPE_REMIND, null);
            remind.setRi(msg.getServerId());
            remind.setAt(msg.getAtAccounts());
            ImSyncManager.getInstance().sendRemind(remind, attId);
        }
    }

    /**
     * The message was not sent; code is the server's error code, 0 when there was none.
     */
    public static void updateMessage(String flagId, int code) {
        // The code is kept in FAIL_CODE, and readMessage exposes it again through getFailCode.
        db().execSQL("UPDATE " + MsgEntryBuilder.TABLE_NAME + " SET " + MsgEntryBuilder.STATE
                + " = ?, " + MsgEntryBuilder.FAIL_CODE + " = ? WHERE " + MsgEntryBuilder.ID + " = ?",
                new Object[]{IMMessage.STATE_SEND_FAILED, code, flagId});
    }

    /**
     * Re-reads the row so the host gets its stored state; an unknown id sends nothing.
     */
    public static void callbackSendResult(String cliMsgId) {
        IMMessage msg = queryMessage(ToolUtils.getLong(cliMsgId));
        if (msg != null) {
            callbackMessages(msg.getSessionFlag(), Collections.singletonList(msg), ChangeAction.ACT_SC);
        }
    }

    public static void callbackRecallResult(long msgId, int code) {
        // Nothing is sent when the message is gone or no message callback is set.
        IMMessage msg = queryMessage(msgId);
        IMMessageCallback callback = ImSdkCallbackManager.getInstance().getMessageCallback();
        if (msg != null && callback != null) {
            callback.IMMessageRecall(querySession(msg.getSessionFlag()), msg, code);
        }
    }

    /**
     * A reminder was answered: the message it belongs to is told again.
     */
    public static void callbackRemind(String attId) {
        // The local reminder id is resolved to its message's server id. A result of 0 or less
        // makes queryMessageByServerId return null, so nothing is sent.
        IMMessage msg = queryMessageByServerId(ImSdkDbUtils.queryIdByServerId(
                OptHelper.getIns().getAttMsgServerId(ToolUtils.getLong(attId))));
        if (msg != null) {
            callbackMessages(msg.getSessionFlag(), Collections.singletonList(msg), ChangeAction.ACT_SC);
        }
    }

    /**
     * The message becomes the notice that it was recalled.
     */
    public static void recallSuccess(long oldMsgId, String noticeText) {
        // The old content is overwritten by the notice and the type becomes a notice.
        // STATE_RECALL_SUCCESS is what receiveRecall checks to skip a repeat.
        db().execSQL("UPDATE " + MsgEntryBuilder.TABLE_NAME + " SET " + MsgEntryBuilder.CONTENT
                + " = ?, " + MsgEntryBuilder.STATE + " = ?, " + MsgEntryBuilder.MSG_TYPE + " = ? WHERE "
                + MsgEntryBuilder.ID + " = ?", new Object[]{noticeText, IMMessage.STATE_RECALL_SUCCESS,
                IMMessage.TYPE_NOTIFY, oldMsgId});
    }

    public static void deleteState(String flagId) {
        db().delete(ImSdkDbHelper.TABLE_STATE, "_id = ?", new String[]{flagId});
    }

    /**
     * States the server did not take are kept to be sent with the next pull.
     */
    public static void saveFailState(List<FailStateResult> failStates, String account) {
        // Each failed state becomes its own row with a new id. queryStates later returns every
        // row, whatever its account.
        for (FailStateResult state : failStates) {
            ContentValues values = new ContentValues();
            values.put("CONTENT", state.getContent());
            values.put("ACCOUNT", account);
            db().insert(ImSdkDbHelper.TABLE_STATE, null, values);
        }
    }

    /**
     * The stored states, each as {id, content}.
     */
    public static List<String[]> queryStates() {
        List<String[]> states = new ArrayList<>();
        // The cursor is closed in finally even when reading fails.
        Cursor cursor = db().rawQuery("SELECT _id, CONTENT FROM " + ImSdkDbHelper.TABLE_STATE, null);
        try {
            while (cursor.moveToNext()) {
                states.add(new String[]{cursor.getString(0), cursor.getString(1)});
            }
        } finally {
            cursor.close();
        }
        return states;
    }

    public static void querySyncAccord(PullAccord pullAccord) {
        // The pull starts from the higher of the two markers. For example, end 100 and process 150
        // give end id 150. When neither row exists both read 0, which PullAccord takes as a first
        // pull.
        pullAccord.setEndId(Math.max(getSync(SYNC_END), getSync(SYNC_PROCESS)));
    }

    public static void updateProcessId(long processId) {
        // The process id only moves forward; a lower or equal id is ignored.
        if (processId > getSync(SYNC_PROCESS)) {
            putSync(SYNC_PROCESS, processId);
        }
    }

    /**
     * A finished pull moves the end id to the newest message it saw.
     */
    public static void updateSyncDb(PullAccord pullAccord, boolean completed) {
        // The end id moves only when the chain completed and only forward, so an interrupted pull
        // leaves it where it was.
        if (completed && pullAccord.getMaxId() > getSync(SYNC_END)) {
            putSync(SYNC_END, pullAccord.getMaxId());
        }
    }

    public static void saveTime(long time) {
        putSync(SYNC_TIME, time);
    }

    public static long getTime() {
        return getSync(SYNC_TIME);
    }

    private static long getSync(String name) {
        Cursor cursor = db().rawQuery("SELECT VALUE FROM " + ImSdkDbHelper.TABLE_SYNC + " WHERE NAME = ?",
                new String[]{name});
        try {
            // A name with no row reads as 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static void putSync(String name, long value) {
        // INSERT OR REPLACE overwrites the row when the insert conflicts on a constraint.
        db().execSQL("INSERT OR REPLACE INTO " + ImSdkDbHelper.TABLE_SYNC + " (NAME, VALUE) VALUES (?, ?)",
                new Object[]{name, value});
    }

    /**
     * Stores a message of this account that is about to be sent.
     */
    public static IMMessage saveSending(String account, String partner, int sessionType, int msgType,
                                        String content, boolean encrypted, boolean bomb, List<String> at) {
        // No server id is set, so toValues leaves SERVER_ID null until sendTextSuccess writes it.
        // The show time comes from the config manager's clock, and the id is the row id returned
        // by insert (-1 if the insert fails).
        IMMessage msg = new IMMessage();
        msg.setSessionFlag(ToolUtils.getSessionTag(partner, sessionType));
        msg.setSender(account);
        msg.setReceiver(partner);
        msg.setSessionType(sessionType);
        msg.setMessageType(msgType);
        msg.setContent(content);
        msg.setMessageState(IMMessage.STATE_SENDING);
        msg.setMine(true);
        msg.setEncrypted(encrypted);
        msg.setBomb(bomb);
        msg.setShowTime(ImSdkConfigManager.getInstance().getCurrentMillis());
        msg.setAtAccounts(at);
        msg.setIMMessageId(db().insert(MsgEntryBuilder.TABLE_NAME, null, toValues(msg)));
        return msg;
    }

    /**
     * Stores a pulled message; null when it is stored already or was deleted here. Its session is
     * the partner for a single chat and the group for a group chat.
     */
    public static IMMessage saveReceived(MsgBean bean, String content, String account) {
        // queryMessageByServerId returns null for ids of 0 or less, so such beans are checked only
        // against the deleted table.
        if (queryMessageByServerId(bean.getI()) != null || DatabaseUtils.queryNumEntries(db(),
                ImSdkDbHelper.TABLE_DELETED_MSG, "SERVER_ID = ?", new String[]{String.valueOf(bean.getI())}) > 0) {
            return null;
        }
        boolean mine = TextUtils.equals(bean.getF(), account);
        // A single chat (type 1) with someone else uses the sender as partner; otherwise the
        // target is used. For example, account A: f=B, to=A gives B; f=A, to=B gives B; group f=B,
        // to=G gives G.
        String partner = bean.getSt() == 1 && !mine ? bean.getF() : bean.getTo();
        IMMessage msg = new IMMessage();
        msg.setServerId(bean.getI());
        msg.setSessionFlag(ToolUtils.getSessionTag(partner, bean.getSt()));
        msg.setSender(bean.getF());
        msg.setReceiver(bean.getTo());
        msg.setSessionType(bean.getSt());
        msg.setMessageType(bean.getT());
        msg.setContent(content);
        // Own messages sent from elsewhere are stored as already sent.
        msg.setMessageState(mine ? IMMessage.STATE_SEND_SUCCESS : IMMessage.STATE_DEFAULT);
        msg.setMine(mine);
        msg.setEncrypted(bean.isE());
        msg.setBomb(bean.isB());
        msg.setShowTime(bean.getSst());
        msg.setAtAccounts(bean.getAt());
        long id = db().insert(MsgEntryBuilder.TABLE_NAME, null, toValues(msg));
        // A reminder can arrive in an earlier page than the message it points to.
        db().execSQL("UPDATE " + MsgEntryBuilder.TABLE_NAME + " SET " + MsgEntryBuilder.EXTRA_STATE
                + " = 1 WHERE " + MsgEntryBuilder.ID + " = ? AND " + MsgEntryBuilder.SERVER_ID + " IN (SELECT "
                + AttentionMsgBuilder.MSG_SERVER_ID + " FROM " + AttentionMsgBuilder.TABLE_NAME + ")",
                new Object[]{id});
        // Re-read so the result carries EXTRA_STATE and the table's defaults, not just the fields
        // set above.
        return queryMessage(id);
    }

    private static ContentValues toValues(IMMessage msg) {
        ContentValues values = new ContentValues();
        // A server id of 0 or less is left out, so the column stays null and SERVER_ORDER sorts it
        // as 0.
        if (msg.getServerId() > 0) {
            values.put(MsgEntryBuilder.SERVER_ID, msg.getServerId());
        }
        values.put(MsgEntryBuilder.SESSION_FLAG, msg.getSessionFlag());
        values.put(MsgEntryBuilder.SENDER, msg.getSender());
        values.put(MsgEntryBuilder.RECEIVER, msg.getReceiver());
        values.put(MsgEntryBuilder.SESSION_TYPE, msg.getSessionType());
        values.put(MsgEntryBuilder.MSG_TYPE, msg.getMessageType());
        values.put(MsgEntryBuilder.CONTENT, msg.getContent());
        values.put(MsgEntryBuilder.STATE, msg.getMessageState());
        values.put(MsgEntryBuilder.IS_MINE, msg.isMine() ? 1 : 0);
        values.put(MsgEntryBuilder.IS_BOMB, msg.isBomb() ? 1 : 0);
        values.put(MsgEntryBuilder.IS_ENCRYPTED, msg.isEncrypted() ? 1 : 0);
        values.put(MsgEntryBuilder.SHOW_TIME, msg.getShowTime());
        if (msg.getAtAccounts() != null) {
            // Stored as JSON; readMessage parses it back with Gson into a List<String>.
            values.put(MsgEntryBuilder.AT_ACCOUNTS, JsonUtil.toJson(msg.getAtAccounts()));
        }
        return values;
    }

    /**
     * Notes how far a file transfer got; null content or path keeps the stored one.
     */
    public static void updateFile(long msgId, String content, String path, int state, long transSize) {
        ContentValues values = new ContentValues();
        if (content != null) {
            values.put(MsgEntryBuilder.CONTENT, content);
        }
        if (path != null) {
            values.put(MsgEntryBuilder.FILE_PATH, path);
        }
        // State and size are always written, while content and path change only when given.
        values.put(MsgEntryBuilder.FILE_STATE, state);
        values.put(MsgEntryBuilder.TRANS_SIZE, transSize);
        db().update(MsgEntryBuilder.TABLE_NAME, values, MsgEntryBuilder.ID + " = ?",
                new String[]{String.valueOf(msgId)});
    }

    /**
     * Stores a reminder; received ones are counted into the resident session by the table's
     * trigger. Returns its local id.
     */
    public static long saveAtt(Long attServerId, long msgServerId, long time, String from, String to,
                               boolean received) {
        SQLiteStatement statement = db().compileStatement(AttentionMsgBuilder.insertSql());
        try {
            // Parameters follow the column order of AttentionMsgBuilder.insertSql(); the first is
            // always bound null.
            statement.bindNull(1);
            if (attServerId == null) {
                statement.bindNull(2);
            } else {
                statement.bindLong(2, attServerId);
            }
            statement.bindLong(3, msgServerId);
            statement.bindLong(4, time);
            statement.bindString(5, from);
            statement.bindString(6, to);
            statement.bindLong(7, received ? 1 : 0);
            // Returns the new row id, or -1 if the insert fails.
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public static boolean hasAtt(long attServerId) {
        // True only when the lookup yields an id above 0.
        return ImSdkDbUtils.queryIdByServerId(OptHelper.getIns().getAttByServerId(attServerId)) > 0;
    }

    /**
     * Moves the session to its newest message, adds the unread ones and tells the host: a new
     * session as added, a known one as changed.
     */
    public static void updateSession(IMMessage newest, int unread) {
        // The update runs first. If no row matched, the session is inserted and the same update
        // runs again to set time, last message and count; a new session is reported as added.
        if (updateSessionRow(newest, unread) > 0) {
            callbackSession(newest.getSessionFlag(), ChangeAction.ACT_SC);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(SessionEntryBuilder.SESSION_FLAG, newest.getSessionFlag());
        // Own messages and group messages take the receiver as partner; anything else takes the
        // sender.
        values.put(SessionEntryBuilder.PARTNER, newest.isMine() || newest.isGroup()
                ? newest.getReceiver() : newest.getSender());
        values.put(SessionEntryBuilder.SESSION_TYPE, newest.getSessionType());
        db().insert(SessionEntryBuilder.TABLE_NAME, null, values);
        updateSessionRow(newest, unread);
        callbackSession(newest.getSessionFlag(), ChangeAction.ACT_ADD);
    }

    private static int updateSessionRow(IMMessage newest, int unread) {
        // MAX keeps LAST_TIME from going back when an older batch arrives. LAST_MSG is recomputed
        // as the session's newest row in messageOrder, not taken from newest, and REMINDED grows
        // by the unread count.
        SQLiteStatement statement = db().compileStatement("UPDATE " + SessionEntryBuilder.TABLE_NAME
                + " SET " + SessionEntryBuilder.LAST_TIME + " = MAX(" + SessionEntryBuilder.LAST_TIME + ", ?), "
                + SessionEntryBuilder.LAST_MSG + " = (SELECT " + MsgEntryBuilder.ID + " FROM " + MsgEntryBuilder.TABLE_NAME
                + " WHERE " + MsgEntryBuilder.SESSION_FLAG + " = ? ORDER BY " + messageOrder(" DESC") + " LIMIT 1), "
                + SessionEntryBuilder.REMINDED + " = "
                + SessionEntryBuilder.REMINDED + " + ? WHERE " + SessionEntryBuilder.SESSION_FLAG + " = ?");
        try {
            statement.bindLong(1, newest.getShowTime());
            statement.bindString(2, newest.getSessionFlag());
            statement.bindLong(3, unread);
            statement.bindString(4, newest.getSessionFlag());
            // Returns the number of rows changed, which is 0 when the session does not exist yet.
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public static void callbackMessages(String sessionFlag, List<IMMessage> messages, ChangeAction action) {
        IMMessageCallback callback = ImSdkCallbackManager.getInstance().getMessageCallback();
        // An empty list or a missing callback sends nothing.
        if (callback != null && !messages.isEmpty()) {
            callback.IMMessageListChange(querySession(sessionFlag), messages, action);
        }
    }

    public static void callbackSession(String sessionFlag, ChangeAction action) {
        IMSession session = querySession(sessionFlag);
        // A session that is not stored is not reported.
        if (session != null && ImSdkCallbackManager.getInstance().getSessionCallback() != null) {
            ImSdkCallbackManager.getInstance().getSessionCallback().IMSessionListChange(session, action);
        }
    }

    public static IMMessage queryMessage(long id) {
        List<IMMessage> list = queryMessages(MsgEntryBuilder.ID + " = ?", new String[]{String.valueOf(id)},
                null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static IMMessage queryMessageByServerId(long serverId) {
        // Ids of 0 or less belong to messages the server never took, so no query is run.
        if (serverId <= 0) {
            return null;
        }
        List<IMMessage> list = queryMessages(MsgEntryBuilder.SERVER_ID + " = ?",
                new String[]{String.valueOf(serverId)}, null, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<IMMessage> queryMessages(String selection, String[] args, String order, String limit) {
        List<IMMessage> list = new ArrayList<>();
        // A null column list reads all columns, which readMessage needs.
        Cursor cursor = db().query(MsgEntryBuilder.TABLE_NAME, null, selection, args, null, null, order, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(readMessage(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static IMMessage readMessage(Cursor c) {
        IMMessage msg = new IMMessage();
        msg.setIMMessageId(c.getLong(c.getColumnIndex(MsgEntryBuilder.ID)));
        msg.setServerId(c.getLong(c.getColumnIndex(MsgEntryBuilder.SERVER_ID)));
        msg.setSessionFlag(c.getString(c.getColumnIndex(MsgEntryBuilder.SESSION_FLAG)));
        msg.setSender(c.getString(c.getColumnIndex(MsgEntryBuilder.SENDER)));
        msg.setReceiver(c.getString(c.getColumnIndex(MsgEntryBuilder.RECEIVER)));
        msg.setSessionType(c.getInt(c.getColumnIndex(MsgEntryBuilder.SESSION_TYPE)));
        msg.setMessageType(c.getInt(c.getColumnIndex(MsgEntryBuilder.MSG_TYPE)));
        msg.setContent(c.getString(c.getColumnIndex(MsgEntryBuilder.CONTENT)));
        msg.setMessageState(c.getInt(c.getColumnIndex(MsgEntryBuilder.STATE)));
        msg.setFailCode(c.getInt(c.getColumnIndex(MsgEntryBuilder.FAIL_CODE)));
        msg.setMine(c.getInt(c.getColumnIndex(MsgEntryBuilder.IS_MINE)) == 1);
        msg.setBomb(c.getInt(c.getColumnIndex(MsgEntryBuilder.IS_BOMB)) == 1);
        msg.setEncrypted(c.getInt(c.getColumnIndex(MsgEntryBuilder.IS_ENCRYPTED)) == 1);
        msg.setShowTime(c.getLong(c.getColumnIndex(MsgEntryBuilder.SHOW_TIME)));
        msg.setExtraState(c.getInt(c.getColumnIndex(MsgEntryBuilder.EXTRA_STATE)));
        String at = c.getString(c.getColumnIndex(MsgEntryBuilder.AT_ACCOUNTS));
        if (at != null) {
            msg.setAtAccounts(JsonUtils.getGson().<List<String>>fromJson(at,
                    new TypeToken<List<String>>() {
                    }.getType()));
        }
        // File types keep their IMFileInfo as JSON in the content; path, state and size come from
        // their own columns. If parsing yields null, the message has no file info.
        if (isFile(msg.getMessageType())) {
            IMFileInfo file = JsonUtil.mapGson(msg.getContent(), IMFileInfo.class);
            if (file != null) {
                file.setTag(msg.getSessionFlag());
                file.setMessage(msg);
                file.setFilePath(c.getString(c.getColumnIndex(MsgEntryBuilder.FILE_PATH)));
                file.setFileState(c.getInt(c.getColumnIndex(MsgEntryBuilder.FILE_STATE)));
                file.setTranslateSize(c.getLong(c.getColumnIndex(MsgEntryBuilder.TRANS_SIZE)));
                msg.setFileInfo(file);
            }
        }
        return msg;
    }

    /**
     * Voice, video, photo and file messages carry a file.
     */
    public static boolean isFile(int msgType) {
        // Types 1 to 4 inclusive are file messages.
        return msgType >= 1 && msgType <= 4;
    }

    public static IMSession querySession(String flag) {
        List<IMSession> list = querySessions(SessionEntryBuilder.SESSION_FLAG + " = ?", new String[]{flag}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<IMSession> querySessions(String selection, String[] args, String limit) {
        List<IMSession> list = new ArrayList<>();
        // Sessions come newest LAST_TIME first.
        Cursor cursor = db().query(SessionEntryBuilder.TABLE_NAME, null, selection, args, null, null,
                SESSION_ORDER, limit);
        try {
            while (cursor.moveToNext()) {
                IMSession session = new IMSession();
                session.setSessionFlag(cursor.getString(cursor.getColumnIndex(SessionEntryBuilder.SESSION_FLAG)));
                session.setImPartner(cursor.getString(cursor.getColumnIndex(SessionEntryBuilder.PARTNER)));
                session.setSessionType(cursor.getInt(cursor.getColumnIndex(SessionEntryBuilder.SESSION_TYPE)));
                session.setLastTime(cursor.getLong(cursor.getColumnIndex(SessionEntryBuilder.LAST_TIME)));
                session.setUnreadCount(cursor.getInt(cursor.getColumnIndex(SessionEntryBuilder.REMINDED)));
                long lastMsg = cursor.getLong(cursor.getColumnIndex(SessionEntryBuilder.LAST_MSG));
                // The resident session's last message is a reminder (att_msg) id.
                session.setLastMessage(ToolUtils.getResidentTag().equals(session.getSessionFlag())
                        ? queryMessageByServerId(ImSdkDbUtils.queryIdByServerId(
                        OptHelper.getIns().getAttMsgServerId(lastMsg)))
                        : queryMessage(lastMsg));
                list.add(session);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
