package com.ralvalor.im.common.database.builder;

/**
 * SQL pieces for the settings tables, written as the SDK writes its own.
 */
public class SqlBuilder {

    /**
     * e.g. "INSERT OR IGNORE INTO t (a,b) VALUES (?,?)"; values are bound in column order.
     */
    public static String insertSql(String verb, String table, String[] columns) {
        return com.ralvalor.imsdk.db.helper.SqlBuilder.insertSql(verb, table, columns);
    }

    /**
     * Delegates to the SDK's builder, so both produce the same SQL.
     */
    public static String deleteSql(String table, String column, String value) {
        return com.ralvalor.imsdk.db.helper.SqlBuilder.deleteSql(table, column, value);
    }

    public static String deleteAll(String table) {
        // table goes into the SQL as is, so pass only table name constants, never user input.
        return "DELETE FROM " + table;
    }

    public static String selectAll(String table) {
        return "SELECT * FROM " + table;
    }
}
