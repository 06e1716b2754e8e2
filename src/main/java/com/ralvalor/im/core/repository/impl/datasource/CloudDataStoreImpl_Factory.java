/*
 * Dagger factory that builds CloudDataStoreImpl from an Android Context, an ApiFactoryMe, a
 * UserCache and a ConfigCache. Each is held as a Provider and resolved only when get() is called.
 * The static create method mirrors the constructor, and newInstance builds the store from already
 * resolved values.
 */
package com.ralvalor.im.core.repository.impl.datasource;

import android.content.Context;

import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.network.ApiFactoryMe;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudDataStoreImpl_Factory implements Factory<CloudDataStoreImpl> {
  /**
   * Supplies the Android Context that the data store receives; which Context is bound here is
   * decided by the provider.
   */
  private final Provider<Context> contextProvider;
  private final Provider<ApiFactoryMe> apiFactoryProvider;

  private final Provider<UserCache> userCacheProvider;

  private final Provider<ConfigCache> configCacheProvider;

  public CloudDataStoreImpl_Factory(Provider<Context> contextProvider, Provider<ApiFactoryMe> apiFactoryProvider,
                                    Provider<UserCache> userCacheProvider, Provider<ConfigCache> configCacheProvider) {
    this.contextProvider = contextProvider;
    this.apiFactoryProvider = apiFactoryProvider;
    this.userCacheProvider = userCacheProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public CloudDataStoreImpl get() {
    // Each call resolves all four providers in argument order and creates a new
    // CloudDataStoreImpl. Sharing of the network factory or caches between the stores it returns
    // depends on how those providers are scoped.
    return newInstance(contextProvider.get(), apiFactoryProvider.get(), userCacheProvider.get(),
        configCacheProvider.get());
  }

  public static CloudDataStoreImpl_Factory create(Provider<Context> contextProvider,
                                                   Provider<ApiFactoryMe> apiFactoryProvider,
                                                   Provider<UserCache> userCacheProvider, Provider<ConfigCache> configCacheProvider) {
    return new CloudDataStoreImpl_Factory(contextProvider, apiFactoryProvider, userCacheProvider, configCacheProvider);
  }

  /**
   * Proxies {@link CloudDataStoreImpl#CloudDataStoreImpl}.
   */
  public static CloudDataStoreImpl newInstance(Context context, ApiFactoryMe apiFactory,
                                                         UserCache userCache, ConfigCache configCache) {
    // Builds the store directly from resolved dependencies, keeping the argument order the
    // constructor expects: context, API factory, user cache, config cache.
    return new CloudDataStoreImpl(context, apiFactory, userCache, configCache);
  }
}
