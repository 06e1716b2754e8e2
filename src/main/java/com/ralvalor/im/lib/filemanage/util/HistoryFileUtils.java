package com.ralvalor.im.lib.filemanage.util;

import com.ralvalor.im.uikit.utils.file.FileUtils;

/**
 * Files of the chat history on this device.
 */
public class HistoryFileUtils {

    public static boolean isFileExist(String path) {
        // The path goes to FileUtils as given, with no check here.
        return FileUtils.isFileExists(path);
    }
}
