/*
 * Wires HistoryPhotoAndVideoAdapter's proxyRepository. On each injectMembers call, the Provider
 * given at construction is wrapped into a Lazy and stored in the adapter's field.
 */
package com.ralvalor.im.lib.historyfile.adapter;

import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryPhotoAndVideoAdapter_MembersInjector
    implements MembersInjector<HistoryPhotoAndVideoAdapter> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  public HistoryPhotoAndVideoAdapter_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
  }

  public static MembersInjector<HistoryPhotoAndVideoAdapter> create(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    return new HistoryPhotoAndVideoAdapter_MembersInjector(proxyRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryPhotoAndVideoAdapter instance) {
    // The Lazy calls the provider only at its first get() and hands back that one repository on
    // every later get(). A fresh Lazy is made for each injected adapter.
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
  }

  /**
   * Can also be called on its own to set the field without going through a provider.
   */
  @InjectedFieldSignature("com.ralvalor.im.lib.historyfile.adapter.HistoryPhotoAndVideoAdapter.proxyRepository")
  public static void injectProxyRepository(HistoryPhotoAndVideoAdapter instance,
      Lazy<ProxyRepository> proxyRepository) {
    instance.proxyRepository = proxyRepository;
  }
}
