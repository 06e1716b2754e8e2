/*
 * Opens the app's SQLite database. On first creation it builds the settings table from
 * SettingEntityBuilder and the session table from inline SQL. SQLiteOpenHelper calls onCreate only
 * when the database file does not exist yet.
 */
package com.ralvalor.im.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvalor.im.common.database.builder.SettingEntityBuilder;

public class DatabaseHelper extends SQLiteOpenHelper {

    private Context dbContext;

    public DatabaseHelper(DBContext context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.dbContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createSettingTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    private void createSettingTable(SQLiteDatabase db){
        db.execSQL(SettingEntityBuilder.SQL_CREATE_TABLE_SETTING_ENTRY);
        // Session rows are keyed by the unique sessionFlag, as in t_setting, and every mode and
        // draft time column defaults to 0.
        db.execSQL("CREATE TABLE t_session (_id INTEGER PRIMARY KEY AUTOINCREMENT,sessionFlag TEXT UNIQUE NOT NULL,sessionMode INTEGER DEFAULT 0,sessionDisturb INTEGER DEFAULT 0,receiverMode INTEGER DEFAULT 0,draftContent TEXT,draftCreateTime INTEGER DEFAULT 0)");
    }


}
