/*
 * Dagger factory that builds a ChatDetailCallBackImpl from three providers: a ProxyRepository, a
 * DiskDataStore and a UserCache. The constructor stores the providers, and the static create
 * method simply calls it. Each get() call then reads one value from every provider and passes
 * them, in that order, to a new ChatDetailCallBackImpl.
 */
package com.ralvalor.im.uikit.newui.callbackimpl;

import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatDetailCallBackImpl_Factory implements Factory<ChatDetailCallBackImpl> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;
  private final Provider<DiskDataStore> diskDataStoreProvider;

  private final Provider<UserCache> userCacheProvider;

  public ChatDetailCallBackImpl_Factory(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,

      Provider<UserCache> userCacheProvider) {
      // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
      // null provider is stored and fails later, in get().
      assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
      assert diskDataStoreProvider != null;
    this.diskDataStoreProvider = diskDataStoreProvider;
      assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public ChatDetailCallBackImpl get() {
    // A new instance is built on every call; whether its three arguments are shared depends on
    // each provider's own scope.
    return new ChatDetailCallBackImpl(
        proxyRepositoryProvider.get(), diskDataStoreProvider.get(), userCacheProvider.get());
  }

  public static Factory<ChatDetailCallBackImpl> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,

      Provider<UserCache> userCacheProvider) {
    return new ChatDetailCallBackImpl_Factory(
        proxyRepositoryProvider, diskDataStoreProvider,  userCacheProvider);
  }
}
