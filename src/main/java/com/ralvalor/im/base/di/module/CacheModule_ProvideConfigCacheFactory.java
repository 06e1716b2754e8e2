/*
 * Turns CacheModule.provideConfigCache into a Factory<ConfigCache> for the dependency graph. get
 * first resolves a ConfigCacheImpl from configCacheProvider. It then routes it through the static
 * provideConfigCache, which calls the module and checks the result.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.common.cache.impl.ConfigCacheImpl;
import com.ralvalor.im.common.cache.interf.ConfigCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideConfigCacheFactory implements Factory<ConfigCache> {
    private final CacheModule module;

    private final Provider<ConfigCacheImpl> configCacheProvider;

    public CacheModule_ProvideConfigCacheFactory(CacheModule module, Provider<ConfigCacheImpl> configCacheProvider) {
        this.module = module;
        this.configCacheProvider = configCacheProvider;
    }

    @Override
    public ConfigCache get() {
        // The provider is queried on every call, so whether callers share one ConfigCacheImpl
        // depends on how that provider is scoped.
        return provideConfigCache(module, configCacheProvider.get());
    }

    public static CacheModule_ProvideConfigCacheFactory create(CacheModule module, Provider<ConfigCacheImpl> configCacheProvider) {
        return new CacheModule_ProvideConfigCacheFactory(module, configCacheProvider);
    }

    public static ConfigCache provideConfigCache(CacheModule instance, ConfigCacheImpl configCache) {
        // Throws NullPointerException with the fixed message if the module returns null.
        return Preconditions.checkNotNull(instance.provideConfigCache(configCache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
