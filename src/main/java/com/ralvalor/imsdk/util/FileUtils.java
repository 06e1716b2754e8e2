package com.ralvalor.imsdk.util;

import java.io.File;

/**
 * Where the SDK keeps the files of the account that is logged in.
 */
public class FileUtils {
    /**
     * This is one root for the whole process, and setRoot() must run before any folder is asked
     * for. A null root resolves folders against the working directory.
     */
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

    /**
     * The folder for a message type: voice (1), video (2), image (3), other files.
     */
    public static String getPathFor(int msgType) {
        switch (msgType) {
            case 1:
                return getVoicePath();
            case 2:
                return getVideoPath();
            case 3:
                return getImagePath();
            default:
                return getFilePath();
        }
    }

    private static String dir(String name) {
        File dir = new File(root, name);
        // The mkdirs() result is ignored, so the path comes back even if the folder could not be
        // made.
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Deletes the folder and everything in it.
     */
    public static void delete(File file) {
        // listFiles() returns null for a plain file, which ends the recursion. A child that fails
        // to delete leaves its parent non-empty, so the parent's delete fails too.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
