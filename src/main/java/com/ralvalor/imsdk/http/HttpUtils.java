/*
 * Sends each IM request as a JSON POST to the configured server address plus the request type's
 * path, with the config's options as headers, and hands the parsed answer to an IHttpCallback. The
 * config's timeout type picks which OkHttp client runs the call.
 */
package com.ralvalor.imsdk.http;

import com.ralvalor.imsdk.constant.internal.HttpApiConstant;
import com.ralvalor.imsdk.http.callback.IHttpCallback;
import com.ralvalor.imsdk.http.config.ImRequestConfig;
import com.ralvalor.imsdk.manager.ImSdkConfigManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON to the IM server and answers on OkHttp's threads.
 */
public class HttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpUtils instance;

    /**
     * Keeps OkHttp's default timeouts and dispatcher; the other clients are built from it and
     * share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();
    // Messages go out one at a time, so they reach the server in the order they were sent.
    private final OkHttpClient messageClient = client.newBuilder().dispatcher(oneAtATime())
            .callTimeout(30, TimeUnit.SECONDS).build();

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void sendPostRequest(JSONObject body, ImRequestConfig config, final IHttpCallback callback) {
        // E.g. a NORMAL request goes to the IM address followed by im/send; a null body is sent as
        // the text "null".
        Request.Builder builder = new Request.Builder()
                .url(ImSdkConfigManager.getInstance().getImUrl() + config.getType().getPath())
                .post(RequestBody.create(JSON, String.valueOf(body)));
        for (Map.Entry<String, String> option : config.getOptions().entrySet()) {
            // OkHttp rejects a null header value, so such options are left out.
            if (option.getValue() != null) {
                builder.header(option.getKey(), option.getValue());
            }
        }
        clientFor(config.getTimeoutType()).newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure brings no response, so the code is the SDK's transport error
                // and the JSON is null.
                callback.onFailed(HttpApiConstant.ERROR_TRANSPORT, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check, so error answers also hand over the
                // server's JSON, or null when the body is not JSON.
                JSONObject json = toJson(response.body().string());
                if (response.isSuccessful()) {
                    callback.onSuccess(json);
                } else {
                    callback.onFailed(response.code(), json);
                }
            }
        });
    }

    private OkHttpClient clientFor(int timeoutType) {
        // 1: a normal message, 2: a recall, which must be answered sooner; 0 keeps OkHttp's defaults
        if (timeoutType == 0) {
            return client;
        }
        if (timeoutType == 1) {
            return messageClient;
        }
        // Built anew on each call with a 10 s limit on the whole call; it still shares the base
        // client's pool and dispatcher.
        return client.newBuilder().callTimeout(10, TimeUnit.SECONDS).build();
    }

    private static Dispatcher oneAtATime() {
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(1);
        return dispatcher;
    }

    private static JSONObject toJson(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
