/*
 * String helpers that assemble INSERT, DELETE, ORDER BY and LIMIT clauses for the table builders.
 */
package com.ralvalor.imsdk.db.helper;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import java.util.List;

/**
 * SQL pieces for the table builders.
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
        // verb is joined to table with no space added, so it must end with one.
        return verb + table + " (" + TextUtils.join(",", columns) + ") VALUES (" + marks + ")";
    }

    public static String deleteSql(String table, String column, String value) {
        // sqlEscapeString quotes the value and doubles any inner quote, e.g. it's becomes 'it''s'.
        return "DELETE FROM " + table + " WHERE " + column + " = " + DatabaseUtils.sqlEscapeString(value);
    }

    public static String deleteSql(String table, String column, List<Long> values) {
        // The ids are written into the SQL as numbers, e.g. [3, 7] gives IN (3,7).
        return "DELETE FROM " + table + " WHERE " + column + " IN (" + TextUtils.join(",", values) + ")";
    }

    /**
     * Newest first.
     */
    public static String getOrder(String column) {
        return " ORDER BY " + column + " DESC";
    }

    public static String getOrderDefault(String column) {
        return " ORDER BY " + column + " ASC";
    }

    public static String getLimit(int limit) {
        // Each piece starts with a space so it can be appended straight after a clause.
        return " LIMIT " + limit;
    }
}
