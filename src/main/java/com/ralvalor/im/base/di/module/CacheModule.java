/*
 * Binds each cache interface to its implementation, which Dagger builds through that class's
 * @Inject constructor; @Singleton keeps one instance per owning component, so every UserCache
 * injection sees the same logged-in account.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.common.cache.impl.CardCacheImpl;
import com.ralvalor.im.common.cache.impl.ConfigCacheImpl;
import com.ralvalor.im.common.cache.impl.PropertyCacheImpl;
import com.ralvalor.im.common.cache.impl.UserCacheImpl;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.PropertyCache;
import com.ralvalor.im.common.cache.interf.UserCache;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CacheModule {
    /**
     * The singleton is the interface binding only; UserCacheImpl carries no scope, so injecting
     * the impl class directly would yield a separate instance.
     */
    @Provides
    @Singleton
    UserCache provideUserCache(UserCacheImpl userCache) {
        return userCache;
    }

    @Provides
    @Singleton
    CardCache provideCardCache(CardCacheImpl cardCache) {
        return cardCache;
    }

    @Provides
    @Singleton
    ConfigCache provideConfigCache(ConfigCacheImpl configCache) {
        return configCache;
    }

    @Provides
    @Singleton
    PropertyCache providePropertyCache(PropertyCacheImpl propertyCache) {
        return propertyCache;
    }
}
