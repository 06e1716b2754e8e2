/*
 * Holds the msg_entry column names as constants and the CREATE TABLE statement built from them, so
 * queries elsewhere refer to columns by constant rather than by literal.
 */
package com.ralvalor.imsdk.db.builder;

import android.provider.BaseColumns;

/**
 * Table msg_entry: every message of this account. SERVER_ID stays null until the server took the
 * message; for a file message CONTENT holds the file's description.
 */
public class MsgEntryBuilder {

    public static final String TABLE_NAME = "msg_entry";

    /**
     * Android's "_id" name, which cursor-based adapters expect as the row key.
     */
    public static final String ID = BaseColumns._ID;
    public static final String SERVER_ID = "SERVER_ID";
    public static final String SESSION_FLAG = "SESSION_FLAG";
    public static final String SENDER = "SENDER";
    public static final String RECEIVER = "RECEIVER";
    public static final String SESSION_TYPE = "SESSION_TYPE";
    public static final String MSG_TYPE = "MSG_TYPE";
    public static final String CONTENT = "CONTENT";
    public static final String STATE = "STATE";
    public static final String FAIL_CODE = "FAIL_CODE";
    public static final String IS_MINE = "IS_MINE";
    public static final String IS_BOMB = "IS_BOMB";
    public static final String IS_ENCRYPTED = "IS_ENCRYPTED";
    public static final String SHOW_TIME = "SHOW_TIME";
    public static final String EXTRA_STATE = "EXTRA_STATE";
    public static final String AT_ACCOUNTS = "AT_ACCOUNTS";
    public static final String FILE_PATH = "FILE_PATH";
    public static final String FILE_STATE = "FILE_STATE";
    public static final String TRANS_SIZE = "TRANS_SIZE";

    /**
     * UNIQUE on SERVER_ID rejects a second row for the same server message, while SQLite still
     * allows any number of NULLs, so unsent messages can coexist. Flag and counter columns default
     * to 0 and FILE_STATE to 1, so an insert may leave them out.
     */
    public static final String SQL_CREATE_TABLE_MSG = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SERVER_ID + " INTEGER UNIQUE, "
            + SESSION_FLAG + " TEXT, "
            + SENDER + " TEXT, "
            + RECEIVER + " TEXT, "
            + SESSION_TYPE + " INTEGER, "
            + MSG_TYPE + " INTEGER, "
            + CONTENT + " TEXT, "
            + STATE + " INTEGER, "
            + FAIL_CODE + " INTEGER DEFAULT 0, "
            + IS_MINE + " INTEGER DEFAULT 0, "
            + IS_BOMB + " INTEGER DEFAULT 0, "
            + IS_ENCRYPTED + " INTEGER DEFAULT 0, "
            + SHOW_TIME + " INTEGER DEFAULT 0, "
            + EXTRA_STATE + " INTEGER DEFAULT 0, "
            + AT_ACCOUNTS + " TEXT, "
            + FILE_PATH + " TEXT, "
            + FILE_STATE + " INTEGER DEFAULT 1, "
            + TRANS_SIZE + " INTEGER DEFAULT 0)";
}
