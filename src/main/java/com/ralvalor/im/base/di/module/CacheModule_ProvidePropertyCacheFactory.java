/*
 * Exposes CacheModule.providePropertyCache as a Factory<PropertyCache>. create wires the module
 * and a PropertyCacheImpl provider together. get resolves the implementation and passes it to the
 * module to obtain the interface-typed cache.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.common.cache.impl.PropertyCacheImpl;
import com.ralvalor.im.common.cache.interf.PropertyCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvidePropertyCacheFactory implements Factory<PropertyCache> {
    private final CacheModule module;

    private final Provider<PropertyCacheImpl> propertyCacheProvider;

    /**
     * Both arguments are stored as given; a null module or provider only fails later, when get
     * dereferences it.
     */
    public CacheModule_ProvidePropertyCacheFactory(CacheModule module, Provider<PropertyCacheImpl> propertyCacheProvider) {
        this.module = module;
        this.propertyCacheProvider = propertyCacheProvider;
    }

    @Override
    public PropertyCache get() {
        return providePropertyCache(module, propertyCacheProvider.get());
    }

    public static CacheModule_ProvidePropertyCacheFactory create(CacheModule module, Provider<PropertyCacheImpl> propertyCacheProvider) {
        return new CacheModule_ProvidePropertyCacheFactory(module, propertyCacheProvider);
    }

    public static PropertyCache providePropertyCache(CacheModule instance, PropertyCacheImpl propertyCache) {
        // Static so the same null-checked call can be reused where a PropertyCacheImpl is already
        // at hand.
        return Preconditions.checkNotNull(instance.providePropertyCache(propertyCache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
