package com.ralvalor.im.uikit.utils.file;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvalor.im.core.model.message.file.FileInfo;
import com.ralvalor.imsdk.model.IMFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the chat on this device.
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        // A null or empty path, and a directory, both count as no file.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Whether the message's file is done transferring and is here.
     */
    public static boolean isDownloaded(FileInfo info) {
        // A done state whose file was deleted since still reads as not downloaded.
        return info.getFileState() == IMFileInfo.STATE_DONE && isFileExists(info.getFilePath());
    }

    /**
     * Copies what uri names (a picked picture, video or file) into target.
     */
    public static File copy(Context context, Uri uri, File target) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            // openInputStream may return null; by then target has already been opened and emptied.
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return target;
    }
}
