/*
 * Schema constants for t_setting and the SQL built from them: the CREATE statement run by
 * DatabaseHelper, an insert that skips rows whose sessionFlag already exists, and a delete by
 * sessionFlag.
 */
package com.ralvalor.im.common.database.builder;

/**
 * description: 设置相关表
 */
public class SettingEntityBuilder {
    public static final String TABLE_NAME = "t_setting";
    public static final String ID = "_id";
    public static final String SESSION_FLAG = "sessionFlag";
    public static final String RECEIVE_MODE = "receiverMode";// 0-在线, 1-离线
    public static final String DISTURB_MODE = "disturbMode";// 0-非免打扰, 1-免打扰

    /**
     * This order fixes the bind positions SettingEntityDao.bindValues uses, from 1 for _id through
     * 4 for disturbMode, so reordering it breaks inserts.
     */
    private static final String[] ALL_COLUMNS = {ID, SESSION_FLAG, RECEIVE_MODE, DISTURB_MODE};

    public static final String SQL_CREATE_TABLE_SETTING_ENTRY =
            "CREATE TABLE " + TABLE_NAME + " ("
                    + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + SESSION_FLAG + " TEXT UNIQUE NOT NULL,"
                    + RECEIVE_MODE + " INTEGER DEFAULT 0,"
                    + DISTURB_MODE + " INTEGER DEFAULT 0)";

    public static String insertSql() {
        return SqlBuilder.insertSql("INSERT OR IGNORE INTO  ", TABLE_NAME,
                ALL_COLUMNS);
    }

    public static String delSql(String talker) {
        return SqlBuilder.deleteSql(TABLE_NAME, SESSION_FLAG, talker);
    }

}
