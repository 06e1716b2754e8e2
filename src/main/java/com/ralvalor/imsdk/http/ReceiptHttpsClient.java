/*
 * Sends JSON posts to the receipt service and reports each outcome through IPostCallback. One
 * shared instance holds an OkHttpClient that init replaces, and postRequest uses whichever client
 * is current, so init with a keystore must run before any post that needs the client certificate.
 * Each post is queued asynchronously, and its callback runs on OkHttp's dispatcher thread rather
 * than on the caller's thread.
 */
package com.ralvalor.imsdk.http;

import android.content.Context;

import com.ralvalor.imsdk.constant.internal.HttpApiConstant;
import com.ralvalor.imsdk.http.callback.IPostCallback;
import com.ralvalor.imsdk.manager.ImSdkConfigManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the read-receipt service, over HTTPS with this client's certificate once init was
 * given a keystore.
 */
public class ReceiptHttpsClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final ReceiptHttpsClient INSTANCE = new ReceiptHttpsClient();

    private OkHttpClient client = new OkHttpClient();

    public static ReceiptHttpsClient getInstance() {
        return INSTANCE;
    }

    public void init() {
        client = new OkHttpClient();
    }

    public void init(Context context, int keystoreRawId, String pwd) {
        SecurityHttps.SSLParams params = SecurityHttps.getSSLParams(context, keystoreRawId, pwd);
        // If SecurityHttps gave no socket factory or no trust manager, fall back to a plain client
        // rather than building one with half the SSL setup.
        if (params.sSLSocketFactory == null || params.trustManager == null) {
            init();
            return;
        }
        client = new OkHttpClient.Builder().sslSocketFactory(params.sSLSocketFactory, params.trustManager).build();
    }

    public void postRequest(final RequestInfo requestInfo, final IPostCallback callback) {
        // getMssUrl already ends in a slash, so the type's path is appended as it is.
        Request request = new Request.Builder()
                .url(ImSdkConfigManager.getInstance().getMssUrl() + requestInfo.getType().getPath())
                .header("ticket", String.valueOf(requestInfo.getTicket()))
                .post(RequestBody.create(JSON, requestInfo.getJson()))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(HttpApiConstant.ERROR_TRANSPORT, requestInfo);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                // A non-2xx status goes to onFailed as its HTTP code, e.g. 500, and the body read
                // above is dropped.
                if (response.isSuccessful()) {
                    callback.onSuccess(body, requestInfo);
                } else {
                    callback.onFailed(response.code(), requestInfo);
                }
            }
        });
    }
}
