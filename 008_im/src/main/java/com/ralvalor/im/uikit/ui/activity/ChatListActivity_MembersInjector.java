/*
 * Fills a ChatListActivity's dependency fields from three providers kept since construction.
 * injectMembers sets all three at once. The repository and disk store are wrapped so their
 * providers are not called until the activity first asks for them, while the bus is fetched
 * immediately. Each static inject method sets one field on its own, using a provider the caller
 * passes in.
 */
package com.ralvalor.im.uikit.ui.activity;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ChatListActivity_MembersInjector
    implements MembersInjector<ChatListActivity> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  private final Provider<DiskDataStore> diskDataStoreProvider;

  private final Provider<BusProvider> busProvider;

  public ChatListActivity_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<BusProvider> busProvider) {
    // These assertions run only when assertions are enabled in the JVM; otherwise a null provider
    // is stored without any check here.
    assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    assert diskDataStoreProvider != null;
    this.diskDataStoreProvider = diskDataStoreProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<ChatListActivity> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<BusProvider> busProvider) {
    return new ChatListActivity_MembersInjector(
        proxyRepositoryProvider, diskDataStoreProvider, busProvider);
  }

  @Override
  public void injectMembers(ChatListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call builds a new Lazy that calls the provider's get() at most once, on first use, and
    // caches the result, so two activities injected separately do not share that cache.
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
    // The bus is obtained right away, so a failure in its provider surfaces during injection
    // rather than on first use.
    instance.busProvider = busProvider.get();
  }

  public static void injectProxyRepository(
      ChatListActivity instance, Provider<ProxyRepository> proxyRepositoryProvider) {
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
  }

  public static void injectDiskDataStore(
      ChatListActivity instance, Provider<DiskDataStore> diskDataStoreProvider) {
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
  }

  public static void injectBusProvider(
      ChatListActivity instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }
}
