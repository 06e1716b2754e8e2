/*
 * Singleton DAO mapping SettingDb to t_setting rows. readEntry turns a cursor row into an object,
 * and bindValues fills the statement from SettingEntityBuilder.insertSql; both override
 * AbstractDao hooks.
 */
package com.ralvalor.im.common.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvalor.im.common.database.bean.SettingDb;
import com.ralvalor.im.common.database.builder.SettingEntityBuilder;

/**
 * description: 设置操作类
 */
public class SettingEntityDao extends AbstractDao<SettingDb> {
    private SettingEntityDao() {}

    /**
     * volatile so that a thread outside the lock never sees a partly built instance.
     */
    private static volatile SettingEntityDao mInstance = null;

    public static SettingEntityDao getInstance() {
        if (mInstance == null) {
            synchronized (SettingEntityDao.class) {
                if (mInstance == null) {// double lock
                    mInstance = new SettingEntityDao();
                }
            }
        }
        return mInstance;
    }

    @Override
    protected SettingDb readEntry(Cursor cursor, int offset) {
        // Columns are found by name, so offset goes unused and column order in the query does not
        // matter. The cursor must still hold all three columns, or getColumnIndex returns -1.
        SettingDb entity = new SettingDb();
        entity.setSessionFlag(cursor.getString(cursor.getColumnIndex(SettingEntityBuilder.SESSION_FLAG)));
        entity.setReceiverMode(cursor.getInt(cursor.getColumnIndex(SettingEntityBuilder.RECEIVE_MODE)));
        entity.setDisturbMode(cursor.getInt(cursor.getColumnIndex(SettingEntityBuilder.DISTURB_MODE)));
        return entity;
    }

    /**
     * Binds in the column order of SettingEntityBuilder.insertSql; _id is left to the table.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, SettingDb entity) {
        // Binding NULL to the INTEGER PRIMARY KEY makes SQLite assign the next _id.
        stmt.bindNull(1);
        stmt.bindString(2, entity.getSessionFlag());
        stmt.bindLong(3, entity.getReceiverMode());
        stmt.bindLong(4, entity.getDisturbMode());
    }
}
