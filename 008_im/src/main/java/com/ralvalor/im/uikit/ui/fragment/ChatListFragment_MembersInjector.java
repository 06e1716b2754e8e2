/*
 * Fills a ChatListFragment's repository, disk store and event bus fields, using providers captured
 * by the constructor. In injectMembers the first two fields receive lazy holders that postpone
 * calling their providers until the fragment first reads them, whereas the bus is fetched
 * immediately. Each of the three static methods sets one field and can be used in place of
 * injectMembers when the caller supplies its own provider.
 */
package com.ralvalor.im.uikit.ui.fragment;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ChatListFragment_MembersInjector
    implements MembersInjector<ChatListFragment> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  private final Provider<DiskDataStore> diskDataStoreProvider;

  private final Provider<BusProvider> busProvider;

  public ChatListFragment_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<BusProvider> busProvider) {
    assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    assert diskDataStoreProvider != null;
    this.diskDataStoreProvider = diskDataStoreProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ChatListFragment> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<BusProvider> busProvider) {
    return new ChatListFragment_MembersInjector(
        proxyRepositoryProvider, diskDataStoreProvider, busProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    // The null check comes first, so a null fragment causes a NullPointerException with no field
    // assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh Lazy is built for every injection; it calls the provider's get() at most once, on
    // first use, and reuses that result.
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
    instance.busProvider = busProvider.get();
  }

  public static void injectProxyRepository(
      ChatListFragment instance, Provider<ProxyRepository> proxyRepositoryProvider) {
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
  }

  public static void injectDiskDataStore(
      ChatListFragment instance, Provider<DiskDataStore> diskDataStoreProvider) {
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
  }

  public static void injectBusProvider(
      ChatListFragment instance, Provider<BusProvider> busProvider) {
    // Unlike the other two setters, this one calls get() immediately rather than wrapping the
    // provider.
    instance.busProvider = busProvider.get();
  }
}
