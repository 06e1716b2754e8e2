/*
 * Builds DataMapper objects from a UserCache, held as a provider so the cache is fetched only when
 * get() runs.
 */
package com.ralvalor.im.core.model.message.mapper;

import com.ralvalor.im.common.cache.interf.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataMapper_Factory implements Factory<DataMapper> {
  private final Provider<UserCache> userCacheProvider;

  public DataMapper_Factory(Provider<UserCache> userCacheProvider) {
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public DataMapper get() {
    // Each get() makes a new DataMapper, while the UserCache it receives is new or shared
    // depending on the provider's binding.
    return newInstance(userCacheProvider.get());
  }

  public static DataMapper_Factory create(Provider<UserCache> userCacheProvider) {
    return new DataMapper_Factory(userCacheProvider);
  }

  /**
   * Builds directly from a given UserCache without a provider.
   */
  public static DataMapper newInstance(UserCache userCache) {
    return new DataMapper(userCache);
  }
}
