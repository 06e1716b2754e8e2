/*
 * Builds MessageAssistantCallBackImpl objects for injection and holds one provider for each
 * constructor dependency: the proxy repository, the disk data store and the user cache. Each get
 * call builds a new instance from whatever those providers return at that moment. Any sharing of
 * instances therefore comes from the providers and not from this factory.
 */
package com.ralvalor.im.uikit.assistant.callback.impl;

import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageAssistantCallBackImpl_Factory
    implements Factory<MessageAssistantCallBackImpl> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  private final Provider<DiskDataStore> diskDataStoreProvider;

  private final Provider<UserCache> userCacheProvider;

  public MessageAssistantCallBackImpl_Factory(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<UserCache> userCacheProvider) {
    // These asserts check for null providers only when Java assertions are enabled.
    assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    assert diskDataStoreProvider != null;
    this.diskDataStoreProvider = diskDataStoreProvider;
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public MessageAssistantCallBackImpl get() {
    return new MessageAssistantCallBackImpl(
        proxyRepositoryProvider.get(), diskDataStoreProvider.get(), userCacheProvider.get());
  }

  /**
   * Gives the same result as calling the constructor directly with these three providers.
   */
  public static Factory<MessageAssistantCallBackImpl> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<UserCache> userCacheProvider) {
    return new MessageAssistantCallBackImpl_Factory(
        proxyRepositoryProvider, diskDataStoreProvider, userCacheProvider);
  }
}
