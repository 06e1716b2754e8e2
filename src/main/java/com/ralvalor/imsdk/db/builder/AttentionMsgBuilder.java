/*
 * Builds the SQL text for the att_msg table, which records attention entries that point at
 * messages by server id: its schema, three triggers, and insert, delete and select statements.
 * Callers run SQL_CREATE_TABLE_ATT_MSG before the triggers, because each trigger names att_msg.
 * The triggers also touch session_entry, deleted_msg and msg_entry, so those tables must exist by
 * the time a trigger fires. Every method only returns a string, and any where text is appended
 * exactly as given.
 */
package com.ralvalor.imsdk.db.builder;

import android.provider.BaseColumns;

import com.ralvalor.imsdk.db.helper.SqlBuilder;
import com.ralvalor.imsdk.util.ToolUtils;

import java.util.List;

public class AttentionMsgBuilder {

    public static final String TABLE_NAME = "att_msg";

    public static final String ID = BaseColumns._ID;
    public static final String ATT_SERVER_ID = "ATT_SERVER_ID";
    public static final String MSG_SERVER_ID = "MSG_SERVER_ID";
    public static final String ATT_TIME = "ATT_TIME";
    public static final String ATT_FROM = "ATT_FROM";
    public static final String ATT_TO = "ATT_TO";
    public static final String RECEIVED = "RECEIVED";

    /**
     * Passed to insertSql, so a new column must be added both here and in the CREATE statement.
     */
    private static final String[] ALL_COLUMNS = new String[] {
            ID,
            ATT_SERVER_ID,
            MSG_SERVER_ID,
            ATT_TIME,
            ATT_FROM,
            ATT_TO,
            RECEIVED
    };

    public static final String SQL_CREATE_TABLE_ATT_MSG = "CREATE TABLE " + TABLE_NAME + " ("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + ATT_SERVER_ID + " INTEGER UNIQUE, "
            + MSG_SERVER_ID + " INTEGER DEFAULT 0, "
            + ATT_TIME + " INTEGER DEFAULT 0,"
            + ATT_FROM + " TEXT,"
            + ATT_TO + " TEXT,"
            + RECEIVED + " INTEGER)";

    // Updates the resident session when a received attention message is inserted
    public static final String ATT_SESSION_UPDATE_ON_INSERT_TRIGGER = "CREATE TRIGGER " + TABLE_NAME + "_session_update_on_insert_trigger "
            + " AFTER INSERT ON " + TABLE_NAME + " WHEN (new." + RECEIVED + " = 1) BEGIN "
            + " UPDATE session_entry SET "
            + "LAST_TIME = (CASE WHEN LAST_TIME < new." + ATT_TIME + " THEN new." + ATT_TIME + " ELSE LAST_TIME END), "
            + "LAST_MSG = (CASE WHEN LAST_TIME < new." + ATT_TIME + " THEN new." + ID + " ELSE LAST_MSG END), "
            + "REMINDED = (CASE WHEN new." + RECEIVED + " = 1"
            + " THEN REMINDED + 1 ELSE REMINDED END)"
            + " WHERE SESSION_FLAG = '" + ToolUtils.getResidentTag() + "';"
            + " END;";

    /**
     * Runs before each row is removed, while old values are still readable. It copies the local id
     * and the message server id into deleted_msg.
     */
    public static final String ATT_DELETED_ON_DELETE_TRIGGER = "CREATE TRIGGER " + TABLE_NAME + "_deleted_on_delete_trigger "
            + " BEFORE DELETE ON " + TABLE_NAME + " BEGIN "
            + " INSERT INTO deleted_msg ("
            + "MSG_ID, SERVER_ID) VALUES(old." + ID + ", old." + MSG_SERVER_ID + "); "
            + "END; ";

    /**
     * Fires after every insert, received or not. It sets EXTRA_STATE = 1 on the msg_entry row
     * whose SERVER_ID equals the new MSG_SERVER_ID.
     */
    public static final String ATT_INSERT_ON_UPDATE_TRIGGER = "CREATE TRIGGER " + TABLE_NAME + "_insert_on_update_trigger "
            + " AFTER INSERT ON " + TABLE_NAME + " BEGIN "
            + " UPDATE msg_entry SET "
            + "EXTRA_STATE = 1 "
            + " WHERE SERVER_ID = " + " new." + MSG_SERVER_ID + ";"
            + " END;";

    /**
     * ATT_SERVER_ID is UNIQUE, so inserting a row whose ATT_SERVER_ID already exists replaces the
     * earlier row.
     */
    public static String insertSql() {
        return SqlBuilder.insertSql("INSERT OR REPLACE INTO  ", TABLE_NAME, ALL_COLUMNS);
    }

    /**
     * Matches on the local _id column.
     */
    public static String delSql(String memberId) {
        return SqlBuilder.deleteSql(TABLE_NAME, ID, memberId);
    }

    /**
     * Matches on MSG_SERVER_ID rather than _id.
     */
    public static String delSql(List<Long> memberIds) {
        return SqlBuilder.deleteSql(TABLE_NAME, MSG_SERVER_ID, memberIds);
    }

    /**
     * where is appended with no separator, so it must begin with a space, for example " WHERE
     * ...".
     */
    public static String queryIds(String where) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append(ATT_SERVER_ID).append(" FROM ").append(TABLE_NAME).append(where);
        return sb.toString();
    }

    /**
     * Returns the local msg_entry ids of messages that have an att_msg row matching where.
     */
    public static String queryRemind(String where) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append("msg_entry").append(".").append("_id");
        sb.append(" FROM ").append("msg_entry")
                .append(" WHERE ").append("msg_entry").append(".").append("SERVER_ID")
                .append(" IN ").append("(SELECT ").append(TABLE_NAME).append(".").append(MSG_SERVER_ID).append(" FROM ")
                .append(TABLE_NAME).append(where).append(");");
        return sb.toString();
    }

    /**
     * With id 0, it pages received rows from the start, limited to size when size is positive.
     * With a nonzero id, the message's local id is first turned into its server id. Size 0 fetches
     * that message's own rows, with no RECEIVED filter. For example, id = 42 and size = -20 yields
     * at most 20 received rows whose ATT_TIME is later than the row for message 42.
     */
    public static String queryAllRecRemind(long id, int size) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append(TABLE_NAME).append(".").append(MSG_SERVER_ID).append(", ")
                .append(TABLE_NAME).append(".").append(ATT_TIME);
        sb.append(" FROM ").append(TABLE_NAME);
        String whereSplice = " WHERE " + TABLE_NAME + ".RECEIVED = 1";
        if (id == 0) {
            sb.append(whereSplice).append(SqlBuilder.getOrder(ATT_TIME));
            if (size > 0) {
                sb.append(SqlBuilder.getLimit(Math.abs(size)));
            }
        } else {
            // Server id of the message with the given local id
            String time = " (SELECT msg_entry.SERVER_ID"
                    + " FROM msg_entry WHERE msg_entry._id"
                     + " = " + id + ") ";
            String timeSort = size > 0 ? " < " : " > ";
            if (size == 0){
                sb.append(" WHERE ").append(TABLE_NAME).append(".").append(MSG_SERVER_ID)
                        .append(" = ").append(time);
            }else {
                String where = TABLE_NAME + "." + ATT_TIME + timeSort
                        + "(SELECT " + TABLE_NAME + "." + ATT_TIME
                        + " FROM " + TABLE_NAME + " WHERE " + TABLE_NAME + "." + MSG_SERVER_ID + " = " + time + ")";
                sb.append(whereSplice).append(" AND ").append(where).append(SqlBuilder.getOrder(ATT_TIME))
                        .append(SqlBuilder.getLimit(Math.abs(size)));
            }
        }
        return sb.toString();
    }

    /**
     * Lists every received row with no limit and uses getOrderDefault for the ordering.
     */
    public static String queryAllRecRemind() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append(TABLE_NAME).append(".").append(MSG_SERVER_ID).append(", ")
                .append(TABLE_NAME).append(".").append(ATT_TIME);
        sb.append(" FROM ").append(TABLE_NAME);
        String whereSplice = " WHERE " + TABLE_NAME + ".RECEIVED = 1";
        sb.append(whereSplice).append(SqlBuilder.getOrderDefault(ATT_TIME)).append(";");
        return sb.toString();
    }
}
