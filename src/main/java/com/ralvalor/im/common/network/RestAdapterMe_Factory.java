/*
 * Builds RestAdapterMe from an OkHttpsClientMe and a ConfigCache, the middle step of the network
 * chain in this package. Context and UserCache flow into OkHttpsClientMe, which together with
 * ConfigCache forms a RestAdapterMe that ApiFactoryMe_Factory then wraps.
 */
package com.ralvalor.im.common.network;

import com.ralvalor.im.common.cache.interf.ConfigCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestAdapterMe_Factory implements Factory<RestAdapterMe> {
  private final Provider<OkHttpsClientMe> okHttpClientProvider;

  private final Provider<ConfigCache> configCacheProvider;

  public RestAdapterMe_Factory(
      Provider<OkHttpsClientMe> okHttpClientProvider, Provider<ConfigCache> configCacheProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.configCacheProvider = configCacheProvider;
  }

  @Override
  public RestAdapterMe get() {
    // The client provider is asked first, then the config provider; each is called once per get(),
    // and whether either returns a shared object depends on its binding.
    return newInstance(okHttpClientProvider.get(), configCacheProvider.get());
  }

  public static RestAdapterMe_Factory create(
      Provider<OkHttpsClientMe> okHttpClientProvider, Provider<ConfigCache> configCacheProvider) {
    return new RestAdapterMe_Factory(okHttpClientProvider, configCacheProvider);
  }

  /**
   * Takes ready instances, so callers can build an adapter without providers.
   */
  public static RestAdapterMe newInstance(OkHttpsClientMe okHttpClient, ConfigCache configCache) {
    return new RestAdapterMe(okHttpClient, configCache);
  }
}
