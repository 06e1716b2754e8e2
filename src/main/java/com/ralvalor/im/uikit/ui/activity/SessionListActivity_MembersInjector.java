/*
 * Supplies a SessionListActivity with four deferred dependencies: a ProxyRepository, a
 * DiskDataStore, a CloudDataStore and a UserOperateRepository. Their providers are stored at
 * construction. injectMembers wraps each one with DoubleCheck.lazy and passes the wrapper to a
 * matching public static setter that writes one field. None of the four objects is created during
 * injection itself. Each is built on its wrapper's first get(). All four fields are null until
 * injectMembers has run.
 */
package com.ralvalor.im.uikit.ui.activity;

import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.UserOperateRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SessionListActivity_MembersInjector implements MembersInjector<SessionListActivity> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;
  private final Provider<DiskDataStore> diskDataStoreProvider;
  private final Provider<CloudDataStore> cloudDataStoreProvider;
  /**
   * The provider's name follows the target field userOperateRepositoryLazy, which is how it pairs
   * with injectUserOperateRepositoryLazy below.
   */
  private final Provider<UserOperateRepository> userOperateRepositoryLazyProvider;

  public SessionListActivity_MembersInjector(Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<CloudDataStore> cloudDataStoreProvider,
      Provider<UserOperateRepository> userOperateRepositoryLazyProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    this.diskDataStoreProvider = diskDataStoreProvider;
    this.cloudDataStoreProvider = cloudDataStoreProvider;
    this.userOperateRepositoryLazyProvider = userOperateRepositoryLazyProvider;
  }

  public static MembersInjector<SessionListActivity> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<DiskDataStore> diskDataStoreProvider,
      Provider<CloudDataStore> cloudDataStoreProvider,
      Provider<UserOperateRepository> userOperateRepositoryLazyProvider) {
    return new SessionListActivity_MembersInjector(proxyRepositoryProvider, diskDataStoreProvider, cloudDataStoreProvider, userOperateRepositoryLazyProvider);
  }

  @Override
  public void injectMembers(SessionListActivity instance) {
    // All four dependencies are wrapped in separate Lazy objects. Touching diskDataStore, for
    // example, leaves the cloud store, the proxy repository and the user repository unbuilt until
    // their own get() calls.
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
    injectDiskDataStore(instance, DoubleCheck.lazy(diskDataStoreProvider));
    injectCloudDataStore(instance, DoubleCheck.lazy(cloudDataStoreProvider));
    // Because nothing is resolved here, the order of these four calls does not affect when any
    // provider runs. Only the activity's later get() calls decide that.
    injectUserOperateRepositoryLazy(instance, DoubleCheck.lazy(userOperateRepositoryLazyProvider));
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.SessionListActivity.proxyRepository")
  public static void injectProxyRepository(SessionListActivity instance,
      Lazy<ProxyRepository> proxyRepository) {
    // The field is written directly, so proxyRepository and the other three target fields must be
    // visible to this package rather than private.
    instance.proxyRepository = proxyRepository;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.SessionListActivity.diskDataStore")
  public static void injectDiskDataStore(SessionListActivity instance,
      Lazy<DiskDataStore> diskDataStore) {
    instance.diskDataStore = diskDataStore;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.SessionListActivity.cloudDataStore")
  public static void injectCloudDataStore(SessionListActivity instance,
      Lazy<CloudDataStore> cloudDataStore) {
    instance.cloudDataStore = cloudDataStore;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.SessionListActivity.userOperateRepositoryLazy")
  public static void injectUserOperateRepositoryLazy(SessionListActivity instance,
      Lazy<UserOperateRepository> userOperateRepositoryLazy) {
    // As with the other setters, a caller that already holds a Lazy can use this without building
    // an injector. That bypasses the per-call DoubleCheck wrapping done in injectMembers.
    instance.userOperateRepositoryLazy = userOperateRepositoryLazy;
  }
}
