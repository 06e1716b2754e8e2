/*
 * Keeps the t_session schema and builds its SQL strings. Insert, delete and select-all come from
 * SqlBuilder, while the single-flag lookup is assembled here.
 */
package com.ralvalor.im.common.database.builder;

public class SessionEntityBuilder {
    public static final String TABLE_NAME = "t_session";

    public static final String ID = "_id";
    public static final String SESSION_FLAG = "sessionFlag";
    public static final String SESSION_MODE = "sessionMode";
    public static final String SESSION_DISTURB = "sessionDisturb";
    public static final String DRAFT_CONTENT = "draftContent";
    public static final String DRAFT_TIME = "draftCreateTime";

    /**
     * insertSql lists columns in this order, so callers binding values into it must follow the
     * same order: id, flag, mode, disturb, content, time.
     */
    private static final String[] ALL_COLUMNS = {
            SessionEntityBuilder.ID,
            SessionEntityBuilder.SESSION_FLAG,
            SessionEntityBuilder.SESSION_MODE,
            SessionEntityBuilder.SESSION_DISTURB,
            SessionEntityBuilder.DRAFT_CONTENT,
            SessionEntityBuilder.DRAFT_TIME
    };

    public static final String SQL_CREATE_TABLE_SESSION_ENTRY =
            "CREATE TABLE t_session (_id INTEGER PRIMARY KEY AUTOINCREMENT,sessionFlag TEXT UNIQUE NOT NULL,sessionMode INTEGER DEFAULT 0,sessionDisturb INTEGER DEFAULT 0,draftContent TEXT,draftCreateTime INTEGER DEFAULT 0)";


    /**
     * Because sessionFlag is UNIQUE, INSERT OR REPLACE replaces an existing row with the same flag
     * instead of adding a duplicate.
     */
    public static String insertSql() {
        return SqlBuilder.insertSql("INSERT OR REPLACE INTO ", TABLE_NAME, ALL_COLUMNS);
    }

    public static String delSql(String flag) {
        return SqlBuilder.deleteSql(TABLE_NAME, SESSION_FLAG, flag);
    }

    public static String delAllSql() {
        return SqlBuilder.deleteAll(TABLE_NAME);
    }

    /**
     * Example: flag a'b becomes a''b, giving SELECT * FROM t_session WHERE t_session.sessionFlag =
     * 'a''b'. A null flag is appended as the text null, so it matches only a row whose flag is the
     * literal string null.
     */
    public static String querySql(String sessionFlag) {
        // 转义单引号，避免拼接进SQL字符串时出错
        String escapedFlag = sessionFlag == null ? null : sessionFlag.replace("'", "''");
        StringBuilder sb = new StringBuilder("SELECT * FROM ")
                .append(TABLE_NAME)
                .append(" WHERE ")
                .append(TABLE_NAME)
                .append(".")
                .append(SessionEntityBuilder.SESSION_FLAG)
                .append(" = '")
                .append(escapedFlag)
                .append("'");
        return sb.toString();
    }

    public static String queryAll() {
        return SqlBuilder.selectAll(TABLE_NAME);
    }
}
