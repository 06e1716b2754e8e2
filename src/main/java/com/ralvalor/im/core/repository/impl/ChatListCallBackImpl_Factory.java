/*
 * Dagger factory that builds ChatListCallBackImpl from three Providers: a proxy repository, a disk
 * data store and a user cache. The static create method and the constructor only store the
 * providers. Each get() resolves all three and hands them to newInstance, which calls the
 * constructor directly.
 */
package com.ralvalor.im.core.repository.impl;

import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatListCallBackImpl_Factory implements Factory<ChatListCallBackImpl> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  private final Provider<DiskDataStore> diskDataStoreProvider;

  private final Provider<UserCache> userCacheProvider;

  public ChatListCallBackImpl_Factory(Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider, Provider<UserCache> userCacheProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    this.diskDataStoreProvider = diskDataStoreProvider;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public ChatListCallBackImpl get() {
    // Every call asks each provider again and constructs a new ChatListCallBackImpl, so whether
    // the three dependencies are shared is decided by the providers. Java evaluates the arguments
    // left to right, so the repository is resolved first and the user cache last.
    return newInstance(proxyRepositoryProvider.get(), diskDataStoreProvider.get(), userCacheProvider.get());
  }

  public static ChatListCallBackImpl_Factory create(Provider<ProxyRepository> proxyRepositoryProvider, Provider<DiskDataStore> diskDataStoreProvider, Provider<UserCache> userCacheProvider) {
    return new ChatListCallBackImpl_Factory(proxyRepositoryProvider, diskDataStoreProvider, userCacheProvider);
  }

  /** Proxies {@link ChatListCallBackImpl#ChatListCallBackImpl}. */
  public static ChatListCallBackImpl newInstance(ProxyRepository proxyRepository, DiskDataStore diskDataStore, UserCache userCache) {
    return new ChatListCallBackImpl(proxyRepository, diskDataStore, userCache);
  }
}
