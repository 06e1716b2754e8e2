/*
 * Builds the string paths of the kit's storage folders, all under one root that sits beside the
 * app's files directory inside its private data folder; nothing here creates the folders on disk.
 * Every path derives from getRootKitPath, and the image folder nests one level further under the
 * cache folder.
 */
package com.ralvalor.im.common.utils;

import android.content.Context;

import com.ralvalor.im.uikit.ImUiKit;

import java.io.File;

/**
 * description:所有数据缓存path，统一使用
 */
public class CachePath {
    /**
     * Read once when the class loads, so ImUiKit must already hold its context before any member
     * here is first used.
     */
    public static Context sContext =  ImUiKit.getInstance().getContext();

    /**
     * 该kit的根目录
     */
    public static final String         ROOT_KIT_PATH = "xdja_uikit";
    /**
     * databases目录名称
     */
    public static final String       PARENT_DB_PATH = "databases";
    /**
     * cache目录名称
     */
    public static final String    PARENT_CACHE_PATH = "cache";
    /**
     * files目录名称
     */
    public static final String     PARENT_FILE_PATH = "files";
    /**
     * shared_prefs目录名称
     */
    public static final String    PARENT_PREFS_PATH = "shared_prefs";
    /**
     * 图片存储的目录名称
     */
    public static final String    PARENT_IMAGE_PATH = "image_manager_disk_cache";
    /**
     * 返回该kit的根目录
     * @return /data/data/[包名]/xdja_uikit
     */
    public static String getRootKitPath(){
        // The parent of getFilesDir is the app's data folder: a files dir of /data/data/pkg/files
        // gives /data/data/pkg, and ROOT_KIT_PATH is then appended.
        return sContext.getFilesDir().getParent()+ File.separator+ROOT_KIT_PATH;
    }

    /**
     * 返回cache目录
     * @return /data/data/[包名]/xdja_uikit/cache
     */
    public static String getParentCachePath(){
        return getRootKitPath()+ File.separator+PARENT_CACHE_PATH;
    }

    /**
     * 返回databases目录
     * @return /data/data/[包名]/xdja_uikit/databases
     */
    public static String getParentDbPath(){
        return getRootKitPath()+ File.separator+PARENT_DB_PATH;
    }

    /**
     * 返回files目录
     * @return /data/data/[包名]/xdja_uikit/files
     */
    public static String getParentFilePath(){
        return getRootKitPath()+File.separator+PARENT_FILE_PATH;
    }

    /**
     * 返回shared_prefs目录
     * @return /data/data/[包名]/xdja_uikit/shared_prefs
     */
    public static String getParentPrefsPath(){
        return getRootKitPath()+File.separator+PARENT_PREFS_PATH;
    }

    /**
     * 返回存储图片的目录
     *  @return /data/data/[包名]/xdja_uikit/cache/image_manager_disk_cache
     */
    public static String getParentImagePath(){
        // Built on the cache path, so this lands two levels below the root.
        return getParentCachePath()+File.separator+PARENT_IMAGE_PATH;
    }
}
