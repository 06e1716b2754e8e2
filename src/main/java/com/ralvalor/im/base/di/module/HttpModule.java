/*
 * Exposes the client built by OkHttpsClientMe as a singleton, so every caller shares its timeout
 * and ticket interceptor.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.common.network.OkHttpsClientMe;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Module
public class HttpModule {
    @Provides
    @Singleton
    OkHttpClient provideOkHttpsClient(OkHttpsClientMe okHttpsClientMe) {
        return okHttpsClientMe.getOkHttpClient();
    }
}
