package com.ralvalor.imsdk.util;

import java.io.File;

/**
 * Where the SDK keeps the files of the account that is logged in.
 */
public class FileUtils {
    private static String root;

    public static void setRoot(String path) {
        root = path;
    }

    public static String getRoot() {
        return root;
    }

    public static String getImagePath() {
        return dir("image");
    }

    public static String getVoicePath() {
        return dir("voice");
    }

    public static String getVideoPath() {
        return dir("video");
    }

    public static String getFilePath() {
        return dir("file");
    }

    private static String dir(String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Deletes the folder and everything in it.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
