/*
 * Builds one OkHttpClient at construction and hands out that same object; HttpModule makes it the
 * app's singleton client.
 */
package com.ralvalor.im.common.network;

import android.content.Context;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.common.cache.interf.UserCache;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP client of the kit's own server calls; each request carries the account's ticket.
 */
public class OkHttpsClientMe {
    private final OkHttpClient okHttpClient;

    @Inject
    public OkHttpsClientMe(@Scoped("application") Context context, final UserCache userCache) {
        // 15-second connect timeout; read and write timeouts keep OkHttp's defaults.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        // The cache is read per request, so a login after this client is built
                        // still adds the ticket; with no account or no ticket the request goes out
                        // unchanged.
                        if (userCache.get() != null && userCache.get().getTicket() != null) {
                            request.header("ticket", userCache.get().getTicket());
                        }
                        return chain.proceed(request.build());
                    }
                })
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
