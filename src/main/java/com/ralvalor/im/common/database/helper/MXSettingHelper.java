/*
 * Stores per-session settings in the logged-in account's own database. The lazily opened helper is
 * reopened whenever the cached account changes, so reads and writes follow the current account.
 * Session fields are updated read-modify-write: querySessionOrNew loads the row or a blank one, a
 * setter changes one field and saveSession writes the whole row back. Readers merge that row with
 * the receive mode from the setting table into a SessionParam. When no row exists, every flag
 * defaults to off.
 */
package com.ralvalor.im.common.database.helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ralvalor.im.common.database.DatabaseHelper;
import com.ralvalor.im.common.database.bean.SessionDb;
import com.ralvalor.im.common.database.bean.SettingDb;
import com.ralvalor.im.common.database.builder.SessionEntityBuilder;
import com.ralvalor.im.common.database.builder.SettingEntityBuilder;
import com.ralvalor.im.common.database.builder.SqlBuilder;
import com.ralvalor.im.common.database.dao.SettingEntityDao;
import com.ralvalor.im.common.persistent.DatabaseUtil;
import com.ralvalor.im.core.model.param.SessionParam;
import com.ralvalor.im.uikit.ImUiKit;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 设置——帮助操作类
 * Per-session settings of the account that is logged in, by session flag: top, do not disturb
 * and the draft in t_session, the receive mode in t_setting.
 */
public class MXSettingHelper {
    /**
     * Shared by all methods and guarded by db()'s class lock; helperAccount records whose database
     * the helper has open.
     */
    private static DatabaseHelper helper;
    private static String helperAccount;

    private static synchronized SQLiteDatabase db() {
        // Requires a logged-in account: a null UserEntity or account makes this line throw.
        String account = ImUiKit.getInstance().getComponent().accountCache().get().getAccount();
        // Switching accounts closes the old helper before opening the new one, so writes after a
        // login do not go into the previous account's tables.
        if (helper == null || !account.equals(helperAccount)) {
            if (helper != null) {
                helper.close();
            }
            helper = new DatabaseUtil(ImUiKit.getInstance().getContext()).open(account);
            helperAccount = account;
        }
        return helper.getWritableDatabase();
    }

    public static boolean isSessionDisturb(String sessionFlag) {
        SessionDb session = querySession(sessionFlag);
        // No row means not muted.
        return session != null && session.getSessionDisturb() == 1;
    }

    public static SessionParam getSessionParam(String sessionFlag) {
        return toParam(sessionFlag, querySession(sessionFlag));
    }

    public static List<SessionParam> getAllSessionParams() {
        List<SessionParam> params = new ArrayList<>();
        // Only flags with a session row are listed; a flag that has only a setting row is left
        // out.
        Cursor cursor = db().rawQuery(SessionEntityBuilder.queryAll(), null);
        try {
            while (cursor.moveToNext()) {
                SessionDb session = readSession(cursor);
                params.add(toParam(session.getSessionFlag(), session));
            }
        } finally {
            cursor.close();
        }
        return params;
    }

    /**
     * Synchronized so two setters on one flag cannot both load the old row and lose one change.
     */
    public static synchronized void setSessionTop(String sessionFlag, boolean top) {
        SessionDb session = querySessionOrNew(sessionFlag);
        // 1 means pinned and 0 not; toParam reads only 1 back as true.
        session.setSessionMode(top ? 1 : 0);
        saveSession(session);
    }

    public static synchronized void setSessionDisturb(String sessionFlag, boolean disturb) {
        SessionDb session = querySessionOrNew(sessionFlag);
        session.setSessionDisturb(disturb ? 1 : 0);
        saveSession(session);
    }

    /**
     * A null draft clears it.
     */
    public static synchronized void saveDraft(String sessionFlag, String draft, long time) {
        // The whole existing row is loaded first, so the top and disturb values keep their stored
        // state.
        SessionDb session = querySessionOrNew(sessionFlag);
        session.setDraftContent(draft);
        session.setDraftCreateTime(time);
        saveSession(session);
    }

    public static synchronized void setReceiveMode(String sessionFlag, boolean receiveMode) {
        SettingDb setting = new SettingDb();
        setting.setSessionFlag(sessionFlag);
        // Makes sure a row exists before the UPDATE below changes its receive mode; whether a
        // repeat insert for the flag adds, replaces or is ignored depends on
        // SettingEntityBuilder.insertSql's verb.
        SettingEntityDao.getInstance().insert(db(), SettingEntityBuilder.insertSql(), setting);
        // Both values are bound as parameters; e.g. receiveMode true writes 1 for that flag.
        db().execSQL("UPDATE " + SettingEntityBuilder.TABLE_NAME + " SET " + SettingEntityBuilder.RECEIVE_MODE
                + " = ? WHERE " + SettingEntityBuilder.SESSION_FLAG + " = ?",
                new Object[]{receiveMode ? 1 : 0, sessionFlag});
    }

    public static void deleteSessionParam(String sessionFlag) {
        String[] args = {sessionFlag};
        // Clears the flag from both tables, so a later getSessionParam returns all defaults.
        db().delete(SessionEntityBuilder.TABLE_NAME, SessionEntityBuilder.SESSION_FLAG + " = ?", args);
        db().delete(SettingEntityBuilder.TABLE_NAME, SettingEntityBuilder.SESSION_FLAG + " = ?", args);
    }

    public static void deleteAllSessionParams() {
        db().execSQL(SessionEntityBuilder.delAllSql());
        db().execSQL(SqlBuilder.deleteAll(SettingEntityBuilder.TABLE_NAME));
    }

    private static SessionParam toParam(String sessionFlag, SessionDb session) {
        SessionParam param = new SessionParam();
        param.setSessionFlag(sessionFlag);
        if (session != null) {
            param.setTop(session.getSessionMode() == 1);
            param.setNoDisturb(session.getSessionDisturb() == 1);
            param.setDraftContent(session.getDraftContent());
            param.setDraftTime(session.getDraftCreateTime());
        }
        // Queried on every conversion, including each row of getAllSessionParams.
        List<SettingDb> settings = SettingEntityDao.getInstance().query(db(), "SELECT * FROM "
                + SettingEntityBuilder.TABLE_NAME + " WHERE " + SettingEntityBuilder.SESSION_FLAG + " = ?",
                new String[]{sessionFlag});
        // With several setting rows for the flag only the first is used, and none means receive
        // mode off.
        param.setReceiveMode(!settings.isEmpty() && settings.get(0).getReceiverMode() == 1);
        return param;
    }

    private static SessionDb querySession(String sessionFlag) {
        // querySql builds the whole statement from the flag; only the first matching row is read.
        Cursor cursor = db().rawQuery(SessionEntityBuilder.querySql(sessionFlag), null);
        try {
            return cursor.moveToFirst() ? readSession(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static SessionDb querySessionOrNew(String sessionFlag) {
        SessionDb session = querySession(sessionFlag);
        if (session == null) {
            session = new SessionDb();
            session.setSessionFlag(sessionFlag);
        }
        return session;
    }

    /**
     * Columns are found by name, so the table's column order does not matter when reading.
     */
    private static SessionDb readSession(Cursor cursor) {
        return new SessionDb(cursor.getLong(cursor.getColumnIndex(SessionEntityBuilder.ID)),
                cursor.getString(cursor.getColumnIndex(SessionEntityBuilder.SESSION_FLAG)),
                cursor.getInt(cursor.getColumnIndex(SessionEntityBuilder.SESSION_MODE)),
                cursor.getInt(cursor.getColumnIndex(SessionEntityBuilder.SESSION_DISTURB)),
                cursor.getString(cursor.getColumnIndex(SessionEntityBuilder.DRAFT_CONTENT)),
                cursor.getLong(cursor.getColumnIndex(SessionEntityBuilder.DRAFT_TIME)));
    }

    private static void saveSession(SessionDb session) {
        SQLiteStatement stmt = db().compileStatement(SessionEntityBuilder.insertSql());
        try {
            // Positions follow the column order of SessionEntityBuilder.insertSql: id bound null,
            // then flag, mode, disturb, draft and draft time.
            stmt.bindNull(1);
            stmt.bindString(2, session.getSessionFlag());
            stmt.bindLong(3, session.getSessionMode());
            stmt.bindLong(4, session.getSessionDisturb());
            // bindString rejects null, so a null draft must go through bindNull; this is how
            // saveDraft(flag, null, t) clears the draft.
            if (session.getDraftContent() == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, session.getDraftContent());
            }
            stmt.bindLong(6, session.getDraftCreateTime());
            stmt.executeInsert();
        } finally {
            // Closed even when the insert throws.
            stmt.close();
        }
    }
}
