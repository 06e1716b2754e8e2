/*
 * Holds one static SQLiteOpenHelper for the current account and runs Opt statements against it:
 * open swaps in an account's database, writes go through execSQL with the raw values, and queries
 * through rawQuery with the values as text, each cursor closed before returning. Every read or
 * write needs open to have been called first.
 */
package com.ralvalor.imsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvalor.imsdk.db.bean.GroupMsgStateDb;
import com.ralvalor.imsdk.db.bean.GroupReadDb;
import com.ralvalor.imsdk.db.builder.GroupReadBuilder;
import com.ralvalor.imsdk.db.helper.Opt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Access to the database of the account that is logged in.
 */
public class ImSdkDbUtils {
    private static ImSdkDbHelper helper;

    public static synchronized void open(Context context, String account) {
        // Closing first releases the previous account's database before the helper is replaced.
        close();
        helper = new ImSdkDbHelper(context, account);
    }

    public static synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public static synchronized SQLiteDatabase getDb() {
        // The helper opens the file on first use, creating the tables, and returns the same
        // connection on later calls until close.
        return helper.getWritableDatabase();
    }

    public static void update(Opt opt) {
        // update and delete run alike; the two names only state the caller's intent.
        getDb().execSQL(opt.getSql(), opt.getArgs());
    }

    public static void delete(Opt opt) {
        getDb().execSQL(opt.getSql(), opt.getArgs());
    }

    /**
     * Server id of each group message the statement selects, with its group id.
     */
    public static Map<Long, String> queryReceiptInfo(Opt opt) {
        // A LinkedHashMap keeps the rows in cursor order; column 0 is read as the server id,
        // column 1 as the group id.
        Map<Long, String> map = new LinkedHashMap<>();
        Cursor cursor = getDb().rawQuery(opt.getSql(), opt.getStringArgs());
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getLong(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    /**
     * The stored lists under "read" and "unread"; empty when nothing is stored.
     */
    public static Map<String, String> queryReceiptList(Opt opt) {
        Map<String, String> map = new HashMap<>();
        Cursor cursor = getDb().rawQuery(opt.getSql(), opt.getStringArgs());
        try {
            // Only the first row is read, its first two columns in that order.
            if (cursor.moveToFirst()) {
                map.put("read", cursor.getString(0));
                map.put("unread", cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    public static long saveGroupState(GroupMsgStateDb state) {
        ContentValues values = new ContentValues();
        values.put("STATE_CONTENT", state.getState_content());
        values.put("UPDATE_TYPE", state.getUpdate_type());
        // Returns the new row id, or -1 if SQLite could not insert.
        return getDb().insert(ImSdkDbHelper.TABLE_GROUP_STATE, null, values);
    }

    public static List<GroupMsgStateDb> queryGroupStates() {
        List<GroupMsgStateDb> list = new ArrayList<>();
        // There is no ORDER BY, so rows come in whatever order SQLite returns; the _id kept in
        // each bean lets the row be deleted once handled.
        Cursor cursor = getDb().rawQuery("SELECT _id, STATE_CONTENT, UPDATE_TYPE FROM "
                + ImSdkDbHelper.TABLE_GROUP_STATE, null);
        try {
            while (cursor.moveToNext()) {
                GroupMsgStateDb state = new GroupMsgStateDb();
                state.setId(cursor.getLong(0));
                state.setState_content(cursor.getString(1));
                state.setUpdate_type(cursor.getInt(2));
                list.add(state);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static void saveGroupRead(GroupReadDb read) {
        // The values must follow the column order of GroupReadBuilder's insert statement, starting
        // with a null for its first column.
        getDb().execSQL(GroupReadBuilder.insertSql(), new Object[]{null, read.getGroup_server_id(),
                read.getRead_list(), read.getUnread_list(), read.getInsert_time()});
    }

    /**
     * The first column of the first row, 0 when there is none.
     */
    public static long queryIdByServerId(Opt opt) {
        Cursor cursor = getDb().rawQuery(opt.getSql(), opt.getStringArgs());
        try {
            // 0 works as not found, since AUTOINCREMENT row ids start at 1.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
