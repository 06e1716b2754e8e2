/*
 * Builds an ImClient for the dependency graph from an Android Context. get obtains the Context
 * from contextProvider and hands it, with the DataStoreModule, to provideImClient. That method
 * calls the module and rejects a null client.
 */
package com.ralvalor.im.base.di.module;

import android.content.Context;

import com.ralvalor.imsdk.ImClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideImClientFactory implements Factory<ImClient> {
    private final DataStoreModule module;

    private final Provider<Context> contextProvider;

    public DataStoreModule_ProvideImClientFactory(DataStoreModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ImClient get() {
        // The Context is fetched again on every call, so which Context the client receives follows
        // the provider bound for Context.
        return provideImClient(module, contextProvider.get());
    }

    public static DataStoreModule_ProvideImClientFactory create(DataStoreModule module, Provider<Context> contextProvider) {
        return new DataStoreModule_ProvideImClientFactory(module, contextProvider);
    }

    public static ImClient provideImClient(DataStoreModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideImClient(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
