/*
 * Adapts CacheModule.provideCardCache to Dagger's Factory interface so the graph can obtain a
 * CardCache. Each get call asks cardCacheProvider for a CardCacheImpl and hands it to the module.
 * Any reuse of instances comes from that provider's scoping, not from this class.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.common.cache.impl.CardCacheImpl;
import com.ralvalor.im.common.cache.interf.CardCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheModule_ProvideCardCacheFactory implements Factory<CardCache> {
    private final CacheModule module;

    private final Provider<CardCacheImpl> cardCacheProvider;

    public CacheModule_ProvideCardCacheFactory(CacheModule module, Provider<CardCacheImpl> cardCacheProvider) {
        this.module = module;
        this.cardCacheProvider = cardCacheProvider;
    }

    @Override
    public CardCache get() {
        return provideCardCache(module, cardCacheProvider.get());
    }

    public static CacheModule_ProvideCardCacheFactory create(CacheModule module, Provider<CardCacheImpl> cardCacheProvider) {
        return new CacheModule_ProvideCardCacheFactory(module, cardCacheProvider);
    }

    public static CardCache provideCardCache(CacheModule instance, CardCacheImpl cardCache) {
        // A null from the module becomes a NullPointerException here instead of reaching injected
        // fields.
        return Preconditions.checkNotNull(instance.provideCardCache(cardCache), "Cannot return null from a non-@Nullable @Provides method");
    }
}
