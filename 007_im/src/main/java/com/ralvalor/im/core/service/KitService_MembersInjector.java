/*
 * Fills KitService's two injected fields for Dagger. Each field is a Lazy made by DoubleCheck.lazy
 * around its Provider, so the repository or data store is obtained from the provider on the first
 * get() and the same object is returned after that. injectMembers sets both fields, and each
 * static inject method sets one.
 */
package com.ralvalor.im.core.service;

import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class KitService_MembersInjector implements MembersInjector<KitService> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;
  private final Provider<CloudDataStore> cloudDataStoreProvider;

  public KitService_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<CloudDataStore> cloudDataStoreProvider) {
    // These checks run only when Java assertions are enabled.
    assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    assert cloudDataStoreProvider != null;
    this.cloudDataStoreProvider = cloudDataStoreProvider;
  }

  public static MembersInjector<KitService> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<CloudDataStore> cloudDataStoreProvider) {
    return new KitService_MembersInjector(proxyRepositoryProvider, cloudDataStoreProvider);
  }

  @Override
  public void injectMembers(KitService instance) {
    // A null service is rejected at once with a NullPointerException carrying its own message,
    // before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
    instance.cloudDataStore = DoubleCheck.lazy(cloudDataStoreProvider);
  }

  public static void injectProxyRepository(
      KitService instance, Provider<ProxyRepository> proxyRepositoryProvider) {
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
  }

  public static void injectCloudDataStore(
      KitService instance, Provider<CloudDataStore> cloudDataStoreProvider) {
    instance.cloudDataStore = DoubleCheck.lazy(cloudDataStoreProvider);
  }
}
