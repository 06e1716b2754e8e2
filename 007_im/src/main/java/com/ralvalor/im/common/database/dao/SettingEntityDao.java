package com.ralvalor.im.common.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ralvalor.im.common.database.bean.SettingDb;

/**
 * description: 设置操作类
 */
public class SettingEntityDao extends AbstractDao<SettingDb> {
    private SettingEntityDao() {}

    private static volatile SettingEntityDao mInstance = null;

    /**
     * The field is volatile so the double check never hands out a partly built instance.
     */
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
        // Every row read through this DAO currently comes back as null.
        return null;
    }

    @Override
    public void bindValues(SQLiteStatement stmt, SettingDb entity) {

    }
}
