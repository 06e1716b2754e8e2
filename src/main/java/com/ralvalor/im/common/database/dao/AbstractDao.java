/*
 * Base for table DAOs: subclasses say how to bind a bean into an insert statement and read one
 * from a cursor, while insert and query run the SQL and always close what they opened.
 */
package com.ralvalor.im.common.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes rows of one table as beans of type T.
 */
public abstract class AbstractDao<T> {

    protected abstract T readEntry(Cursor cursor, int offset);

    public abstract void bindValues(SQLiteStatement stmt, T entity);

    public void insert(SQLiteDatabase db, String insertSql, T entity) {
        // Compiled on each call; the insert's verb decides what a duplicate row does.
        SQLiteStatement stmt = db.compileStatement(insertSql);
        try {
            bindValues(stmt, entity);
            stmt.executeInsert();
        } finally {
            stmt.close();
        }
    }

    public List<T> query(SQLiteDatabase db, String sql, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // Offset 0 reads each row from its first column; no rows gives an empty list,
                // never null.
                list.add(readEntry(cursor, 0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
