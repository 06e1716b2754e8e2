/*
 * Upload events from HttpManager's pool thread; progress comes after each chunk the server
 * accepts.
 */
package com.ralvalor.imsdk.http.file.callback;

import com.ralvalor.imsdk.http.file.FileEntry;

public interface IFileUploadCallback {
    void onProgress(FileEntry entry);

    void onPaused(FileEntry entry);

    void onFinish(FileEntry entry);

    void onFail(FileEntry entry, int errorCode);
}
