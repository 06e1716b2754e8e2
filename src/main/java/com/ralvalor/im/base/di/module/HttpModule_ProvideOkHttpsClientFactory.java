/*
 * Supplies the OkHttpClient binding by taking an OkHttpsClientMe from its provider and letting
 * HttpModule.provideOkHttpsClient turn it into an OkHttpClient. get and the static
 * provideOkHttpsClient form one path. get resolves the dependency, and the static method calls the
 * module and rejects null.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.common.network.OkHttpsClientMe;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideOkHttpsClientFactory implements Factory<OkHttpClient> {
    private final HttpModule module;

    private final Provider<OkHttpsClientMe> okHttpsClientMeProvider;

    public HttpModule_ProvideOkHttpsClientFactory(HttpModule module, Provider<OkHttpsClientMe> okHttpsClientMeProvider) {
        this.module = module;
        this.okHttpsClientMeProvider = okHttpsClientMeProvider;
    }

    @Override
    public OkHttpClient get() {
        // The OkHttpsClientMe provider is queried on each call; reuse of one client depends on
        // that provider's scope.
        return provideOkHttpsClient(module, okHttpsClientMeProvider.get());
    }

    public static HttpModule_ProvideOkHttpsClientFactory create(HttpModule module,
            Provider<OkHttpsClientMe> okHttpsClientMeProvider) {
        return new HttpModule_ProvideOkHttpsClientFactory(module, okHttpsClientMeProvider);
    }

    public static OkHttpClient provideOkHttpsClient(HttpModule instance, OkHttpsClientMe okHttpsClientMe) {
        return Preconditions.checkNotNull(instance.provideOkHttpsClient(okHttpsClientMe), "Cannot return null from a non-@Nullable @Provides method");
    }
}
