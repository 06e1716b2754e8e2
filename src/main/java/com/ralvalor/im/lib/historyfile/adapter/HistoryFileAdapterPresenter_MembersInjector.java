/*
 * Gives HistoryFileAdapterPresenter its ProxyRepository. The Provider kept from construction
 * becomes a new Lazy on each injectMembers call, and that Lazy is written straight into the
 * presenter's proxyRepository field.
 */
package com.ralvalor.im.lib.historyfile.adapter;

import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryFileAdapterPresenter_MembersInjector
    implements MembersInjector<HistoryFileAdapterPresenter> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  public HistoryFileAdapterPresenter_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
  }

  public static MembersInjector<HistoryFileAdapterPresenter> create(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    return new HistoryFileAdapterPresenter_MembersInjector(proxyRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryFileAdapterPresenter instance) {
    // DoubleCheck.lazy delays the provider call until the first get() and returns that same
    // repository on every get() after it.
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
  }

  /**
   * Writing the field directly requires it to be visible from this package, so it cannot be
   * private.
   */
  @InjectedFieldSignature("com.ralvalor.im.lib.historyfile.adapter.HistoryFileAdapterPresenter.proxyRepository")
  public static void injectProxyRepository(HistoryFileAdapterPresenter instance,
      Lazy<ProxyRepository> proxyRepository) {
    instance.proxyRepository = proxyRepository;
  }
}
