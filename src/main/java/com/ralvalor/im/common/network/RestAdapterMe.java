/*
 * Builds a Retrofit client aimed at the mx address in ConfigCache. Requests go through the OkHttp
 * client held by OkHttpsClientMe, JSON bodies are mapped with Gson, and calls come back as RxJava
 * observables.
 */
package com.ralvalor.im.common.network;

import com.ralvalor.im.common.cache.interf.ConfigCache;

import javax.inject.Inject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the settings server (ConfigCache's mx address).
 */
public class RestAdapterMe {
    private final OkHttpsClientMe okHttpClient;
    private final ConfigCache configCache;

    @Inject
    public RestAdapterMe(OkHttpsClientMe okHttpClient, ConfigCache configCache) {
        this.okHttpClient = okHttpClient;
        this.configCache = configCache;
    }

    /**
     * A new Retrofit is built and the base URL is read again on every call, so a changed server
     * address takes effect on the next call.
     */
    public Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(configCache.getServer().getMxUrl())
                .client(okHttpClient.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
