package com.ralvalor.imsdk.db.builder;

import android.provider.BaseColumns;

/**
 * Table session_entry: one row per conversation. REMINDED counts the unread messages; LAST_MSG is
 * the msg_entry id of the newest message (for the resident session an att_msg id).
 */
public class SessionEntryBuilder {

    public static final String TABLE_NAME = "session_entry";

    public static final String ID = BaseColumns._ID;
    /**
     * UNIQUE NOT NULL gives one row per session flag; a second insert for the same flag fails or
     * is ignored, depending on the verb.
     */
    public static final String SESSION_FLAG = "SESSION_FLAG";
    public static final String PARTNER = "PARTNER";
    public static final String SESSION_TYPE = "SESSION_TYPE";
    public static final String LAST_TIME = "LAST_TIME";
    /**
     * Defaults to 0 until a message id is written here.
     */
    public static final String LAST_MSG = "LAST_MSG";
    public static final String REMINDED = "REMINDED";

    public static final String SQL_CREATE_TABLE_SESSION = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + SESSION_FLAG + " TEXT UNIQUE NOT NULL, "
            + PARTNER + " TEXT, "
            + SESSION_TYPE + " INTEGER, "
            + LAST_TIME + " INTEGER DEFAULT 0, "
            + LAST_MSG + " INTEGER DEFAULT 0, "
            + REMINDED + " INTEGER DEFAULT 0)";
}
