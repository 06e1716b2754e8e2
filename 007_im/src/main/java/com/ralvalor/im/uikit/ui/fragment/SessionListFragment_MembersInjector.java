/*
 * Injects a SessionListFragment's repository and disk-store fields using two Dagger providers.
 * Both fields hold DoubleCheck.lazy wrappers, so a provider is called only when the fragment first
 * reads the field, and the result is cached for later reads.
 */
package com.ralvalor.im.uikit.ui.fragment;

import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class SessionListFragment_MembersInjector implements MembersInjector<SessionListFragment> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;
  private final Provider<DiskDataStore> diskDataStoreProvider;

  public SessionListFragment_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider) {
    // Runs only with assertions enabled (-ea); without them, null providers pass through
    // unchecked.
    assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    assert diskDataStoreProvider != null;
    this.diskDataStoreProvider = diskDataStoreProvider;
  }

  public static MembersInjector<SessionListFragment> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider) {
    return new SessionListFragment_MembersInjector(proxyRepositoryProvider, diskDataStoreProvider);
  }

  @Override
  public void injectMembers(SessionListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Wrapping happens on every call, so repeated injection gives the fragment new Lazy objects
    // whose caches start empty, still backed by the same providers.
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
  }

  /**
   * Assigns this one field alone, for callers that set members individually instead of through
   * injectMembers.
   */
  public static void injectProxyRepository(
      SessionListFragment instance, Provider<ProxyRepository> proxyRepositoryProvider) {
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
  }

  public static void injectDiskDataStore(
      SessionListFragment instance, Provider<DiskDataStore> diskDataStoreProvider) {
    instance.diskDataStore = DoubleCheck.lazy(diskDataStoreProvider);
  }
}
