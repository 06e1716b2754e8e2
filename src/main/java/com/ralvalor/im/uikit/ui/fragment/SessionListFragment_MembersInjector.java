/*
 * Supplies a SessionListFragment with the same four deferred dependencies as the session list
 * activity: a ProxyRepository, a DiskDataStore, a CloudDataStore and a UserOperateRepository.
 * Providers are held from construction. injectMembers turns each one into a DoubleCheck-backed
 * Lazy and passes it to a public static setter that assigns one field. The fragment must be
 * injected before it touches these fields, which are null until then. No dependency object is
 * created until its wrapper is first read.
 */
package com.ralvalor.im.uikit.ui.fragment;

import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.UserOperateRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SessionListFragment_MembersInjector implements MembersInjector<SessionListFragment> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;
  private final Provider<DiskDataStore> diskDataStoreProvider;
  private final Provider<CloudDataStore> cloudDataStoreProvider;
  /**
   * Named after the target field userOperateRepositoryLazy, which is how it pairs with
   * injectUserOperateRepositoryLazy.
   */
  private final Provider<UserOperateRepository> userOperateRepositoryLazyProvider;

  public SessionListFragment_MembersInjector(Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<CloudDataStore> cloudDataStoreProvider,
      Provider<UserOperateRepository> userOperateRepositoryLazyProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    this.diskDataStoreProvider = diskDataStoreProvider;
    this.cloudDataStoreProvider = cloudDataStoreProvider;
    this.userOperateRepositoryLazyProvider = userOperateRepositoryLazyProvider;
  }

  public static MembersInjector<SessionListFragment> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<CloudDataStore> cloudDataStoreProvider,
      Provider<UserOperateRepository> userOperateRepositoryLazyProvider) {
    return new SessionListFragment_MembersInjector(proxyRepositoryProvider, diskDataStoreProvider, cloudDataStoreProvider, userOperateRepositoryLazyProvider);
  }

  @Override
  public void injectMembers(SessionListFragment instance) {
    // Each call builds a new Lazy. If the same fragment is injected a second time, its fields are
    // replaced by fresh wrappers whose caches start empty, even if the earlier wrappers had
    // already resolved values.
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
    injectDiskDataStore(instance, DoubleCheck.lazy(diskDataStoreProvider));
    injectCloudDataStore(instance, DoubleCheck.lazy(cloudDataStoreProvider));
    // None of the four providers runs during injection. A provider failure shows up only when the
    // fragment first calls get() on that field, not here.
    injectUserOperateRepositoryLazy(instance, DoubleCheck.lazy(userOperateRepositoryLazyProvider));
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.fragment.SessionListFragment.proxyRepository")
  public static void injectProxyRepository(SessionListFragment instance,
      Lazy<ProxyRepository> proxyRepository) {
    // Direct assignment means proxyRepository and the other three target fields must not be
    // private in SessionListFragment.
    instance.proxyRepository = proxyRepository;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.fragment.SessionListFragment.diskDataStore")
  public static void injectDiskDataStore(SessionListFragment instance,
      Lazy<DiskDataStore> diskDataStore) {
    instance.diskDataStore = diskDataStore;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.fragment.SessionListFragment.cloudDataStore")
  public static void injectCloudDataStore(SessionListFragment instance,
      Lazy<CloudDataStore> cloudDataStore) {
    instance.cloudDataStore = cloudDataStore;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.fragment.SessionListFragment.userOperateRepositoryLazy")
  public static void injectUserOperateRepositoryLazy(SessionListFragment instance,
      Lazy<UserOperateRepository> userOperateRepositoryLazy) {
    // Callers using this setter directly supply their own Lazy, so the caching behaviour depends
    // on that object rather than on DoubleCheck.
    instance.userOperateRepositoryLazy = userOperateRepositoryLazy;
  }
}
