/*
 * Classifies incoming shares and turns a shared address into a local file. A file address is used
 * in place, while any other address is copied into a fresh cache folder under the name the content
 * provider reports. The kind of the result comes from the file name's extension, matched without
 * regard to case against two fixed lists.
 */
package com.ralvalor.im.lib.filemanage.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.lib.file.bean.FileItem;
import com.ralvalor.im.lib.share.util.ShareUtils;
import com.ralvalor.im.uikit.utils.file.FileUtils;
import com.ralvalor.im.uikit.utils.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * What another app shares: its kind, and its files brought here.
 */
public class IMFileUtils {
    /**
     * The extensions are lowercase and names are lowered before the lookup, so "IMG.JPG" counts as
     * a picture.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm");

    /**
     * The kind of the share as the start of its MIME type ("text/", "image/", ...); a text with a
     * web address is "web/".
     */
    public static String filterFileType(Intent intent) {
        String type = intent.getType();
        if (type == null) {
            return "";
        }
        // A text share counts as a web page only when ShareUtils finds an address in its text.
        if (type.startsWith("text/") && ShareUtils.findWebUrl(intent.getStringExtra(Intent.EXTRA_TEXT)) != null) {
            return "web/";
        }
        // Keeps the slash, e.g. "image/jpeg" gives "image/". A type without a slash gives "",
        // because indexOf returns -1.
        return type.substring(0, type.indexOf('/') + 1);
    }

    /**
     * The shared picture as a file here; null when it can't be read.
     */
    public static String getImagePath(Context context, String uri) {
        FileItem item = queryLocalFiles(context, Uri.parse(uri));
        return item == null ? null : item.getFilePath();
    }

    /**
     * The shared file as a file here (a content address is copied), with its name, size and kind.
     */
    public static FileItem queryLocalFiles(Context context, Uri uri) {
        try {
            File file;
            if ("file".equals(uri.getScheme())) {
                file = new File(uri.getPath());
            } else {
                // Each call gets its own folder named by System.nanoTime, so two shares with the
                // same display name do not overwrite each other.
                File dir = new File(context.getCacheDir(), "share_" + System.nanoTime());
                dir.mkdirs();
                file = FileUtils.copy(context, uri, new File(dir, displayName(context, uri)));
            }
            String name = file.getName();
            int type = isImageFileType(name) ? ConstDef.FILE_TYPE_PHOTO
                    : isVideoFileType(name) ? ConstDef.FILE_TYPE_VIDEO : ConstDef.FILE_TYPE_NORMAL;
            // Only a regular file yields an item; a missing path or a folder gives null.
            return file.isFile() ? new FileItem(file.getAbsolutePath(), name, file.length(), type) : null;
        } catch (IOException | RuntimeException e) {
            LogUtil.e("Read shared file failed. " + e.getMessage());
            return null;
        }
    }

    private static String displayName(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Falls back to the address's last path segment, and to "shared" when that is empty too.
        return TextUtils.isEmpty(uri.getLastPathSegment()) ? "shared" : uri.getLastPathSegment();
    }

    public static boolean isVideoFileType(String name) {
        return VIDEOS.contains(ToolUtil.getLastString(name, ".").toLowerCase());
    }

    public static boolean isImageFileType(String name) {
        return IMAGES.contains(ToolUtil.getLastString(name, ".").toLowerCase());
    }
}
