/*
 * Creates a DatabaseHelper for one account, with the file name built from the account, through a
 * DBContext wrapping the application context, at version 1.
 */
package com.ralvalor.im.common.persistent;

import android.content.Context;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.common.database.DBContext;
import com.ralvalor.im.common.database.DatabaseHelper;

import javax.inject.Inject;

/**
 * Opens the settings database of an account, in the kit's own folder.
 */
public class DatabaseUtil {
    private static final int VERSION = 1;

    private final Context context;

    @Inject
    public DatabaseUtil(@Scoped("application") Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new helper: account "u1" gives im_setting_u1.db, and a null account gives
     * im_setting_null.db.
     */
    public DatabaseHelper open(String account) {
        return new DatabaseHelper(new DBContext(context), "im_setting_" + account + ".db", null, VERSION);
    }
}
