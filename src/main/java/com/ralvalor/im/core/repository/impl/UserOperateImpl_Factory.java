/*
 * Dagger factory for UserOperateImpl, which needs six dependencies: cloud and disk data stores,
 * user and card caches, a DataMapper and Gson. The constructor and create hold one Provider for
 * each. get() resolves all six and passes them to newInstance, which calls the UserOperateImpl
 * constructor in the same order.
 */
package com.ralvalor.im.core.repository.impl;

import com.google.gson.Gson;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserOperateImpl_Factory implements Factory<UserOperateImpl> {
  private final Provider<CloudDataStore> cloudDataStoreProvider;

  private final Provider<DiskDataStore> diskDataStoreProvider;

  private final Provider<UserCache> userCacheProvider;

  private final Provider<CardCache> cardCacheProvider;

  private final Provider<DataMapper> dataMapperProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The parameter order must match create, get and newInstance. Swapping two providers of
   * different types fails to compile, but the order of the six arguments is positional throughout.
   */
  public UserOperateImpl_Factory(Provider<CloudDataStore> cloudDataStoreProvider,
                                 Provider<DiskDataStore> diskDataStoreProvider, Provider<UserCache> userCacheProvider, Provider<CardCache> cardCacheProvider,
                                 Provider<DataMapper> dataMapperProvider, Provider<Gson> gsonProvider) {
    this.cloudDataStoreProvider = cloudDataStoreProvider;
    this.diskDataStoreProvider = diskDataStoreProvider;
    this.userCacheProvider = userCacheProvider;
    this.cardCacheProvider = cardCacheProvider;
    this.dataMapperProvider = dataMapperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserOperateImpl get() {
    // Builds a new UserOperateImpl on each call. The six providers are queried left to right in
    // Java argument order: cloud store, disk store, user cache, card cache, mapper, Gson. If one
    // provider throws, the ones after it are not queried and no object is built.
    return newInstance(cloudDataStoreProvider.get(), diskDataStoreProvider.get(), userCacheProvider.get(), cardCacheProvider.get(), dataMapperProvider.get(), gsonProvider.get());
  }

  public static UserOperateImpl_Factory create(Provider<CloudDataStore> cloudDataStoreProvider, Provider<DiskDataStore> diskDataStoreProvider, Provider<UserCache> userCacheProvider, Provider<CardCache> cardCacheProvider, Provider<DataMapper> dataMapperProvider, Provider<Gson> gsonProvider) {
    return new UserOperateImpl_Factory(cloudDataStoreProvider, diskDataStoreProvider, userCacheProvider, cardCacheProvider, dataMapperProvider, gsonProvider);
  }

  /** Proxies {@link UserOperateImpl#UserOperateImpl}. */
  public static UserOperateImpl newInstance(CloudDataStore cloudDataStore, DiskDataStore diskDataStore, UserCache userCache, CardCache cardCache, DataMapper dataMapper, Gson gson) {
    // Direct construction for callers that already own the six dependencies, bypassing the
    // Providers entirely.
    return new UserOperateImpl(cloudDataStore, diskDataStore, userCache, cardCache, dataMapper, gson);
  }
}
