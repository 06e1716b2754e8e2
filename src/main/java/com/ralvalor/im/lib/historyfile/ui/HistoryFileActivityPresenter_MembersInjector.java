/*
 * Gives a HistoryFileActivityPresenter its proxy repository. The constructor or create keeps the
 * repository provider. injectMembers wraps that provider as a Lazy and hands it to
 * injectProxyRepository, which assigns the presenter's proxyRepository field directly.
 */
package com.ralvalor.im.lib.historyfile.ui;

import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings("KotlinInternal")
public final class HistoryFileActivityPresenter_MembersInjector implements MembersInjector<HistoryFileActivityPresenter> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  public HistoryFileActivityPresenter_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
  }

  public static MembersInjector<HistoryFileActivityPresenter> create(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    return new HistoryFileActivityPresenter_MembersInjector(proxyRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryFileActivityPresenter instance) {
    // DoubleCheck.lazy waits to call the provider until the presenter's first get(). Later calls
    // return that same repository instance.
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
  }

  @InjectedFieldSignature("com.ralvalor.im.lib.historyfile.ui.HistoryFileActivityPresenter.proxyRepository")
  public static void injectProxyRepository(HistoryFileActivityPresenter instance,
      Lazy<ProxyRepository> proxyRepository) {
    instance.proxyRepository = proxyRepository;
  }
}
