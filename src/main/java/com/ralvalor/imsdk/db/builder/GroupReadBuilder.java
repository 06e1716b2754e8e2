/*
 * Builds the SQL text for the group_read table, which keeps a read list and an unread list as text
 * per group server id.
 */
package com.ralvalor.imsdk.db.builder;

import android.provider.BaseColumns;

import com.ralvalor.imsdk.db.helper.SqlBuilder;

public class GroupReadBuilder {

    public static final String TABLE_NAME = "group_read";

    public static final String ID = BaseColumns._ID;
    public static final String GROUP_SERVER_ID = "GROUP_SERVER_ID";
    public static final String READ_LIST = "READ_LIST";
    public static final String UNREAD_LIST = "UNREAD_LIST";
    public static final String INSERT_TIME = "INSERT_TIME";

    private static final String[] ALL_COLUMNS = new String[] {
            ID,
            GROUP_SERVER_ID,
            READ_LIST,
            UNREAD_LIST,
            INSERT_TIME
    };

    public static final String SQL_CREATE_TABLE_GROUP_READ = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + GROUP_SERVER_ID + " INTEGER DEFAULT 0, "
            + READ_LIST + " TEXT, "
            + UNREAD_LIST + " TEXT, "
            + INSERT_TIME + " INTEGER DEFAULT 0)";

    /**
     * _id is the only unique column, so a row is skipped only when the supplied _id already
     * exists; repeated GROUP_SERVER_ID values are still inserted.
     */
    public static String insertSql() {
        return SqlBuilder.insertSql("INSERT OR IGNORE INTO  ", TABLE_NAME, ALL_COLUMNS);
    }

    /**
     * where is appended directly, so it needs a leading space.
     */
    public static String queryRead(String where) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append(READ_LIST).append(", ").append(UNREAD_LIST).append(" FROM ")
                .append(TABLE_NAME).append(where);
        return sb.toString();
    }
}
