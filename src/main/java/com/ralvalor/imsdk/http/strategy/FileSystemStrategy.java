/*
 * Defines how uploads and downloads are started, with each call given the HttpManager to work
 * through and a callback for reporting progress or results.
 */
package com.ralvalor.imsdk.http.strategy;

import com.ralvalor.imsdk.http.file.FileEntry;
import com.ralvalor.imsdk.http.file.callback.IFileDownloadCallback;
import com.ralvalor.imsdk.http.file.callback.IFileUploadCallback;
import com.ralvalor.imsdk.manager.HttpManager;

public interface FileSystemStrategy {
    /**
     * 开始上传文件
     */
    void startUploadFile(HttpManager httpManager, FileEntry fileEntry, IFileUploadCallback callback);

    /**
     * 恢复上传文件
     */
    void resumeUploadFile(HttpManager httpManager, FileEntry fileEntry, IFileUploadCallback callback);

    /**
     * 下载文件
     */
    void downloadFile(HttpManager httpManager, FileEntry fileEntry, boolean isBreakpoint, IFileDownloadCallback callback);
}
