/*
 * Fills a ChatListActivity's repository and disk-store fields from two Dagger providers. Each
 * field gets a DoubleCheck.lazy wrapper, so its provider is asked only on the first get() and that
 * value is then reused for this activity.
 */
package com.ralvalor.im.uikit.ui.activity;

import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ChatListActivity_MembersInjector implements MembersInjector<ChatListActivity> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;
  private final Provider<DiskDataStore> diskDataStoreProvider;

  public ChatListActivity_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider) {
    // These null checks run only when the JVM has assertions enabled (-ea); otherwise they are
    // skipped and the provider is stored as given.
    assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    assert diskDataStoreProvider != null;
    this.diskDataStoreProvider = diskDataStoreProvider;
  }

  public static MembersInjector<ChatListActivity> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider) {
    return new ChatListActivity_MembersInjector(proxyRepositoryProvider, diskDataStoreProvider);
  }

  @Override
  public void injectMembers(ChatListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call builds a new Lazy, so injecting the same activity twice gives it fresh caches,
    // both backed by the same providers.
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
  }

  /**
   * Sets just one field, for callers that inject members one at a time rather than through
   * injectMembers.
   */
  public static void injectProxyRepository(
      ChatListActivity instance, Provider<ProxyRepository> proxyRepositoryProvider) {
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
  }

  public static void injectDiskDataStore(
      ChatListActivity instance, Provider<DiskDataStore> diskDataStoreProvider) {
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
  }
}
