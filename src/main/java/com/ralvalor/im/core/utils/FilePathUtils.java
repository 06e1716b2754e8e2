package com.ralvalor.im.core.utils;

import android.os.Environment;

import com.ralvalor.imsdk.util.FileUtils;
import com.ralvalor.imsdk.util.ToolUtils;

import java.io.File;

/**
 * Builds storage paths for received media; every directory path it returns ends with a separator,
 * so a file name can be appended directly.
 */
public class FilePathUtils {

    public static final String PARENT_PATH = "XdjaIm";

    public static final String PARENT_IMAGE_RECV = "ImageRec";

    public static final String PARENT_VIDEO_RECV = "VideoRec";

    public static final String PARENT_FILE_RECV = "FileRec";

    /**
     * 获取sessionTag
     */
    public static String getSessionTag(String talkerId, int talkType) {
        return ToolUtils.getSessionTag(talkerId, talkType);
    }

    /**
     * Passes the arguments unchanged to ToolUtils.
     */
    public static String getLastString(String filePath, String splitStr) {
        return ToolUtils.getLastString(filePath, splitStr);
    }

    /**
     * 获取父路径
     *
     * @return 外部存储目录/XdjaIm/
     */
    public static String getAppParent() {
        // Reads the external storage directory on each call, so the result follows the current
        // mount; for example "/storage/emulated/0" gives "/storage/emulated/0/XdjaIm/".
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + PARENT_PATH + File.separator;
    }

    /**
     * 获取收到的图片地址
     *
     * @return 外部存储目录/XdjaIm/ImageRec/
     */
    public static String getImageRecPath() {
        // Example: "/storage/emulated/0/XdjaIm/ImageRec/". Nothing here creates the directory.
        return getAppParent() + PARENT_IMAGE_RECV + File.separator;
    }

    /**
     * 获取收到的视频地址
     *
     * @return 外部存储目录/XdjaIm/VideoRec/
     */
    public static String getVideoRecPath() {
        return getAppParent() + PARENT_VIDEO_RECV + File.separator;
    }

    /**
     * 获取收到的文件地址
     *
     * @return 外部存储目录/XdjaIm/FileRec/
     */
    public static String getFileRecPath() {
        return getAppParent() + PARENT_FILE_RECV + File.separator;
    }

    /**
     * Paths for local media come from the SDK's FileUtils, not from the XdjaIm tree built above.
     */
    public static String getImagePath() {
        return FileUtils.getImagePath();
    }

    public static String getVoicePath() {
        return FileUtils.getVoicePath();
    }

    public static String getVideoPath() {
        return FileUtils.getVideoPath();
    }

}
