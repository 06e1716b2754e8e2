/*
 * Supplies UserCache to the dependency graph by resolving a UserCacheImpl from userCacheProvider
 * on each get and passing it to CacheModule.provideUserCache. The static provideUserCache performs
 * the module call and the null check, so get and any direct caller share that path.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.common.cache.impl.UserCacheImpl;
import com.ralvalor.im.common.cache.interf.UserCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideUserCacheFactory implements Factory<UserCache> {
    private final CacheModule module;

    private final Provider<UserCacheImpl> userCacheProvider;

    public CacheModule_ProvideUserCacheFactory(CacheModule module, Provider<UserCacheImpl> userCacheProvider) {
        this.module = module;
        this.userCacheProvider = userCacheProvider;
    }

    @Override
    public UserCache get() {
        return provideUserCache(module, userCacheProvider.get());
    }

    public static CacheModule_ProvideUserCacheFactory create(CacheModule module, Provider<UserCacheImpl> userCacheProvider) {
        return new CacheModule_ProvideUserCacheFactory(module, userCacheProvider);
    }

    public static UserCache provideUserCache(CacheModule instance, UserCacheImpl userCache) {
        // A null module result raises NullPointerException rather than being returned.
        return Preconditions.checkNotNull(instance.provideUserCache(userCache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
