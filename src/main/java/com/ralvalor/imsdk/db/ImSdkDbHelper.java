/*
 * Creates the per-account SQLite schema: message, session, deleted-message, attention, group-read,
 * group-state, state and sync tables, plus the attention triggers; the builders supply most
 * statements and this class writes the smaller tables itself.
 */
package com.ralvalor.imsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvalor.imsdk.db.builder.AttentionMsgBuilder;
import com.ralvalor.imsdk.db.builder.GroupReadBuilder;
import com.ralvalor.imsdk.db.builder.MsgEntryBuilder;
import com.ralvalor.imsdk.db.builder.SessionEntryBuilder;

/**
 * The SDK's database, one file per account.
 */
public class ImSdkDbHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper runs onCreate only for a new file and onUpgrade only when this number rises
     * above the one stored in the file.
     */
    private static final int VERSION = 1;

    public static final String TABLE_DELETED_MSG = "deleted_msg";
    public static final String TABLE_GROUP_STATE = "group_msg_state";
    public static final String TABLE_STATE = "state_entry";
    public static final String TABLE_SYNC = "sync_info";

    public ImSdkDbHelper(Context context, String account) {
        // Each account gets its own file, e.g. account u1 opens imsdk_u1.db, so switching accounts
        // switches databases.
        super(context, "imsdk_" + account + ".db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(MsgEntryBuilder.SQL_CREATE_TABLE_MSG);
        db.execSQL(SessionEntryBuilder.SQL_CREATE_TABLE_SESSION);
        db.execSQL("CREATE TABLE " + TABLE_DELETED_MSG
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, MSG_ID INTEGER, SERVER_ID INTEGER)");
        db.execSQL(AttentionMsgBuilder.SQL_CREATE_TABLE_ATT_MSG);
        // The triggers come after the tables created above, since SQLite refuses a trigger whose
        // table does not exist yet.
        db.execSQL(AttentionMsgBuilder.ATT_SESSION_UPDATE_ON_INSERT_TRIGGER);
        db.execSQL(AttentionMsgBuilder.ATT_DELETED_ON_DELETE_TRIGGER);
        db.execSQL(AttentionMsgBuilder.ATT_INSERT_ON_UPDATE_TRIGGER);
        db.execSQL(GroupReadBuilder.SQL_CREATE_TABLE_GROUP_READ);
        db.execSQL("CREATE TABLE " + TABLE_GROUP_STATE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, STATE_CONTENT TEXT, UPDATE_TYPE INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_STATE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, CONTENT TEXT, ACCOUNT TEXT)");
        // NAME is the primary key, so each sync value is stored once per name.
        db.execSQL("CREATE TABLE " + TABLE_SYNC + " (NAME TEXT PRIMARY KEY, VALUE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
