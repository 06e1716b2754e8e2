/*
 * Runs file transfers on a cached thread pool and reports each one through its entry's callback.
 * An upload creates the server file when the entry has no id, gets a host signature, then sends
 * PUTs of up to 16 KiB with Content-Range, advancing transferred after each. A download gets a
 * signature, requests from an offset with Range, and appends to or rewrites the local file
 * depending on the reply status. Both check the entry's pause flag between chunks.
 */
package com.ralvalor.imsdk.manager;

import com.ralvalor.imsdk.constant.internal.HttpApiConstant;
import com.ralvalor.imsdk.http.file.FileEntry;
import com.ralvalor.imsdk.http.file.callback.IFileDownloadCallback;
import com.ralvalor.imsdk.http.file.callback.IFileUploadCallback;
import com.ralvalor.imsdk.logger.Logger;
import com.ralvalor.imsdk.security.SignResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Moves files to and from the file server in chunks, so a transfer can pause between two chunks
 * and go on later from where it stopped (a Range for downloads).
 */
public class HttpManager {
    /**
     * Size of each upload PUT and of the download read buffer: 16 * 1024 = 16384 bytes.
     */
    private static final int CHUNK = 16 * 1024;
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public void uploadFile(final FileEntry entry, final IFileUploadCallback callback) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(entry, callback);
                } catch (IOException | JSONException e) {
                    Logger.getLogger().e("ImSdk upload failed " + e);
                    callback.onFail(entry, HttpApiConstant.ERROR_TRANSPORT);
                }
            }
        });
    }

    public void downloadFile(final FileEntry entry, final boolean isBreakpoint, final IFileDownloadCallback callback) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(entry, isBreakpoint, callback);
                } catch (IOException e) {
                    Logger.getLogger().e("ImSdk download failed " + e);
                    callback.onFail(entry, HttpApiConstant.ERROR_TRANSPORT);
                }
            }
        });
    }

    private void upload(FileEntry entry, IFileUploadCallback callback) throws IOException, JSONException {
        File file = new File(entry.getPath());
        // Size is always taken from the file on disk, so the loop bound and the Content-Range
        // total match what is read.
        entry.setSize(file.length());
        // No file id yet: create the file on the server and keep the returned id, which the
        // signature and the chunk URLs need.
        if (entry.getFileId() == null) {
            JSONObject create = new JSONObject().put("name", file.getName()).put("size", file.length());
            JSONObject reply = new JSONObject(call(new Request.Builder().url(url("file/create"))
                    .post(RequestBody.create(JSON, create.toString()))));
            entry.setFileId(reply.getString("fileId"));
        }
        // The host signs for that id; without a signature the upload fails before any byte is
        // sent.
        Request.Builder signed = signed("upload", entry);
        if (signed == null) {
            callback.onFail(entry, HttpApiConstant.ERROR_TRANSPORT);
            return;
        }
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            byte[] buffer = new byte[CHUNK];
            while (entry.getTransferred() < entry.getSize()) {
                // Checked before each chunk, so a pause takes effect between two PUTs and
                // transferred marks where to go on.
                if (entry.isPaused()) {
                    callback.onPaused(entry);
                    return;
                }
                long start = entry.getTransferred();
                // Seek to transferred so a resumed entry sends from its saved offset. E.g. with
                // size 40000 and transferred 32768, 7232 bytes are read and sent as bytes
                // 32768-39999/40000.
                in.seek(start);
                int n = in.read(buffer);
                byte[] chunk = new byte[n];
                System.arraycopy(buffer, 0, chunk, 0, n);
                // The same builder serves every chunk: header replaces the previous Content-Range
                // and put replaces the previous body.
                call(signed.url(url("file/" + entry.getFileId()))
                        .header("Content-Range", "bytes " + start + "-" + (start + n - 1) + "/" + entry.getSize())
                        .put(RequestBody.create(OCTET, chunk)));
                entry.setTransferred(start + n);
                callback.onProgress(entry);
            }
        } finally {
            in.close();
        }
        callback.onFinish(entry);
    }

    private void download(FileEntry entry, boolean isBreakpoint, IFileDownloadCallback callback) throws IOException {
        File file = new File(entry.getPath());
        // Resume from the local file length only when asked and the file exists; otherwise start
        // at 0.
        long start = isBreakpoint && file.exists() ? file.length() : 0;
        entry.setTransferred(start);
        Request.Builder signed = signed("download", entry);
        if (signed == null) {
            callback.onFail(entry, HttpApiConstant.ERROR_TRANSPORT);
            return;
        }
        Response response = client.newCall(signed.url(url("file/" + entry.getFileId()))
                .header("Range", "bytes=" + start + "-").build()).execute();
        // A non-2xx reply is reported with its HTTP status, and nothing is written to the file.
        if (!response.isSuccessful()) {
            response.close();
            callback.onFail(entry, response.code());
            return;
        }
        // 206 from a start past 0: the rest; else the whole file, which replaces what is there.
        boolean append = start > 0 && response.code() == 206;
        // A 200 reply restarts progress at 0, and the stream opened below without append truncates
        // the file. E.g. with 4000 bytes on disk, a 206 of length 6000 gives size 10000 and
        // appends, while a 200 of length 10000 rewrites from 0.
        if (!append) {
            entry.setTransferred(0);
        }
        if (response.body().contentLength() >= 0) {
            entry.setSize(entry.getTransferred() + response.body().contentLength());
        }
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file, append);
        try {
            byte[] buffer = new byte[CHUNK];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                entry.setTransferred(entry.getTransferred() + n);
                callback.onProgress(entry);
                // A pause is honoured only while bytes remain, so a pause during the last read
                // still ends in onFinish.
                if (entry.isPaused() && entry.getTransferred() < entry.getSize()) {
                    callback.onPaused(entry);
                    return;
                }
            }
        } finally {
            out.close();
            response.close();
        }
        callback.onFinish(entry);
    }

    /**
     * A request carrying the file server's signature for this file; null when there is none.
     */
    private Request.Builder signed(String type, FileEntry entry) {
        // The host signs through requestSign with the type (upload or download) and the file id;
        // if no function is registered, there is no signature.
        SignResult sign = ImSdkCallbackManager.getInstance().getFunction() == null ? null
                : ImSdkCallbackManager.getInstance().getFunction().requestSign(type, entry.getFileId());
        if (sign == null || !sign.isSuccess()) {
            return null;
        }
        return new Request.Builder().header("sign-user", String.valueOf(sign.getUserId()))
                .header("sign-time", String.valueOf(sign.getTime()))
                .header("sign", String.valueOf(sign.getSign()));
    }

    /**
     * Runs the request on the calling thread and returns the body text. Any non-2xx status becomes
     * an IOException, and the response is closed on every path.
     */
    private String call(Request.Builder request) throws IOException {
        Response response = client.newCall(request.build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("file server answered " + response.code());
            }
            return response.body().string();
        } finally {
            response.close();
        }
    }

    private static String url(String path) {
        return ImSdkConfigManager.getInstance().getFileUrl() + path;
    }
}
