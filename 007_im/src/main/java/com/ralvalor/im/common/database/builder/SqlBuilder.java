package com.ralvalor.im.common.database.builder;

import android.database.DatabaseUtils;
import android.text.TextUtils;

/**
 * SQL pieces for the settings tables.
 */
public class SqlBuilder {

    /**
     * e.g. "INSERT OR IGNORE INTO t (a,b) VALUES (?,?)"; values are bound in column order.
     */
    public static String insertSql(String verb, String table, String[] columns) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return verb + table + " (" + TextUtils.join(",", columns) + ") VALUES (" + marks + ")";
    }

    public static String deleteSql(String table, String column, String value) {
        return "DELETE FROM " + table + " WHERE " + column + " = " + DatabaseUtils.sqlEscapeString(value);
    }

    public static String deleteAll(String table) {
        return "DELETE FROM " + table;
    }

    public static String selectAll(String table) {
        return "SELECT * FROM " + table;
    }
}
