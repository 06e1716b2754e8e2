/*
 * Fills the proxyRepository, cloudDataStore and diskDataStore fields of a KitService with Dagger
 * Lazy handles built from three providers. injectMembers wraps each provider and hands it to a
 * static setter, and the setters write the fields directly, so those fields must stay visible to
 * this package rather than private.
 */
package com.ralvalor.im.core.service;

import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class KitService_MembersInjector implements MembersInjector<KitService> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  private final Provider<CloudDataStore> cloudDataStoreProvider;

  private final Provider<DiskDataStore> diskDataStoreProvider;

  public KitService_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<CloudDataStore> cloudDataStoreProvider,
      Provider<DiskDataStore> diskDataStoreProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    this.cloudDataStoreProvider = cloudDataStoreProvider;
    this.diskDataStoreProvider = diskDataStoreProvider;
  }

  public static MembersInjector<KitService> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<CloudDataStore> cloudDataStoreProvider,
      Provider<DiskDataStore> diskDataStoreProvider) {
    return new KitService_MembersInjector(
        proxyRepositoryProvider, cloudDataStoreProvider, diskDataStoreProvider);
  }

  @Override
  public void injectMembers(KitService instance) {
    // DoubleCheck.lazy defers calling the provider until the first Lazy.get and then returns that
    // same instance on later calls; the wrappers are new on every injectMembers call, so a second
    // KitService gets its own cached value, though a scoped provider may still give both the same
    // object.
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
    injectCloudDataStore(instance, DoubleCheck.lazy(cloudDataStoreProvider));
    injectDiskDataStore(instance, DoubleCheck.lazy(diskDataStoreProvider));
  }

  /**
   * The annotation records the fully qualified field each static setter targets, and these setters
   * can also be called on their own to set one field.
   */
  @InjectedFieldSignature("com.ralvalor.im.core.service.KitService.proxyRepository")
  public static void injectProxyRepository(
      KitService instance, Lazy<ProxyRepository> proxyRepository) {
    instance.proxyRepository = proxyRepository;
  }

  @InjectedFieldSignature("com.ralvalor.im.core.service.KitService.cloudDataStore")
  public static void injectCloudDataStore(
      KitService instance, Lazy<CloudDataStore> cloudDataStore) {
    instance.cloudDataStore = cloudDataStore;
  }

  @InjectedFieldSignature("com.ralvalor.im.core.service.KitService.diskDataStore")
  public static void injectDiskDataStore(
      KitService instance, Lazy<DiskDataStore> diskDataStore) {
    instance.diskDataStore = diskDataStore;
  }
}
