package com.ralvalor.im.common.database;

import android.content.Context;
import android.content.ContextWrapper;

import com.ralvalor.im.common.utils.CachePath;

import java.io.File;

/**
 * Keeps the kit's databases in its own folder (CachePath.getParentDbPath()) instead of the app's.
 */
public class DBContext extends ContextWrapper {

    public DBContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = new File(CachePath.getParentDbPath());
        // The result of mkdirs is ignored. It returns false when the folder already exists, which
        // is not an error.
        dir.mkdirs();
        return new File(dir, name);
    }
}
