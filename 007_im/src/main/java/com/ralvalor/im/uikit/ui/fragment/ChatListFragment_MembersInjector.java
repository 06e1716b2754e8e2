/*
 * Supplies a ChatListFragment with its repository and disk-store dependencies, taken from two
 * Dagger providers. Rather than calling the providers at once, each field receives a
 * DoubleCheck.lazy wrapper that asks its provider on the first get() and keeps that value for the
 * fragment.
 */
package com.ralvalor.im.uikit.ui.fragment;

import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ChatListFragment_MembersInjector implements MembersInjector<ChatListFragment> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;
  private final Provider<DiskDataStore> diskDataStoreProvider;

  public ChatListFragment_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider) {
    // The asserts only fire with assertions enabled (-ea); in a normal run they are skipped and
    // the providers are stored unchecked.
    assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    assert diskDataStoreProvider != null;
    this.diskDataStoreProvider = diskDataStoreProvider;
  }

  public static MembersInjector<ChatListFragment> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider) {
    return new ChatListFragment_MembersInjector(proxyRepositoryProvider, diskDataStoreProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new Lazy is created per call, so a second injection replaces the cached values with
    // unresolved wrappers over the same providers.
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
  }

  /**
   * Single-field setter for code that injects each member separately instead of calling
   * injectMembers.
   */
  public static void injectProxyRepository(
      ChatListFragment instance, Provider<ProxyRepository> proxyRepositoryProvider) {
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
  }

  public static void injectDiskDataStore(
      ChatListFragment instance, Provider<DiskDataStore> diskDataStoreProvider) {
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
  }
}
