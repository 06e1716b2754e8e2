/*
 * Supplies a FileDownloadActivity with its repository and event bus. The constructor keeps both
 * providers, and injectMembers resolves them into the instance's fields, deferring the repository
 * until first use and fetching the bus at once. The static helpers each assign one field from a
 * provider passed by the caller.
 */
package com.ralvalor.im.uikit.ui.activity;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FileDownloadActivity_MembersInjector
    implements MembersInjector<FileDownloadActivity> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  private final Provider<BusProvider> busProvider;

  public FileDownloadActivity_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<BusProvider> busProvider) {
    assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<FileDownloadActivity> create(
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<BusProvider> busProvider) {
    return new FileDownloadActivity_MembersInjector(proxyRepositoryProvider, busProvider);
  }

  @Override
  public void injectMembers(FileDownloadActivity instance) {
    // A null target is rejected with a NullPointerException before either field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository provider is not called here; the Lazy calls it on its first get() and returns
    // that same object afterwards.
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
    instance.busProvider = busProvider.get();
  }

  public static void injectProxyRepository(
      FileDownloadActivity instance, Provider<ProxyRepository> proxyRepositoryProvider) {
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
  }

  public static void injectBusProvider(
      FileDownloadActivity instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }
}
