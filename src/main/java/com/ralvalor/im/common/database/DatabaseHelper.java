/*
 * SQLite helper that creates two tables, t_setting and t_session, when the database file is first
 * created.
 */
package com.ralvalor.im.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvalor.im.common.database.builder.SessionEntityBuilder;

public class DatabaseHelper extends SQLiteOpenHelper {
    private Context dbContext;

    public DatabaseHelper(DBContext context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        dbContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createSettingTable(db);
    }

    /**
     * Empty, so raising the version number changes no schema: existing tables keep their columns.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // nothing need to do here
    }

    /**
     * Both tables hold a unique, non-null sessionFlag, so each session has at most one row per
     * table.
     */
    private void createSettingTable(SQLiteDatabase db) {
        // 设备设置表和会话设置表
        db.execSQL("CREATE TABLE t_setting (_id INTEGER PRIMARY KEY AUTOINCREMENT,sessionFlag TEXT UNIQUE NOT NULL,receiverMode INTEGER DEFAULT 0,disturbMode INTEGER DEFAULT 0)");
        db.execSQL(SessionEntityBuilder.SQL_CREATE_TABLE_SESSION_ENTRY);
    }
}
