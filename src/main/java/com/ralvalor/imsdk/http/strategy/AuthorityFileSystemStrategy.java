/*
 * Passes each file transfer straight to the HttpManager given in the call and keeps no state of
 * its own. Starting and resuming an upload make the same uploadFile call, and a download passes
 * the breakpoint flag through unchanged.
 */
package com.ralvalor.imsdk.http.strategy;

import com.ralvalor.imsdk.http.file.FileEntry;
import com.ralvalor.imsdk.http.file.callback.IFileDownloadCallback;
import com.ralvalor.imsdk.http.file.callback.IFileUploadCallback;
import com.ralvalor.imsdk.manager.HttpManager;

public final class AuthorityFileSystemStrategy implements FileSystemStrategy {
    @Override
    public void startUploadFile(HttpManager httpManager, FileEntry fileEntry, IFileUploadCallback callback) {
        httpManager.uploadFile(fileEntry, callback);
    }

    @Override
    public void resumeUploadFile(HttpManager httpManager, FileEntry fileEntry, IFileUploadCallback callback) {
        // Resuming makes the same call as starting, so any resume behaviour depends on HttpManager
        // and the entry.
        httpManager.uploadFile(fileEntry, callback);
    }

    @Override
    public void downloadFile(HttpManager httpManager, FileEntry fileEntry, boolean isBreakpoint, IFileDownloadCallback callback) {
        httpManager.downloadFile(fileEntry, isBreakpoint, callback);
    }
}
