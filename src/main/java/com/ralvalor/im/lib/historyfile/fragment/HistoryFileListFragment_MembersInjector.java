/*
 * Sets HistoryFileListFragment's proxyRepository to a Lazy built from the stored Provider each
 * time injectMembers runs. The fragment therefore fetches the repository only when a download or
 * delete first calls get().
 */
package com.ralvalor.im.lib.historyfile.fragment;

import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryFileListFragment_MembersInjector
    implements MembersInjector<HistoryFileListFragment> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  public HistoryFileListFragment_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
  }

  public static MembersInjector<HistoryFileListFragment> create(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    return new HistoryFileListFragment_MembersInjector(proxyRepositoryProvider);
  }

  @Override
  public void injectMembers(HistoryFileListFragment instance) {
    // DoubleCheck.lazy caches the first value the provider returns, so later get() calls on the
    // fragment's Lazy return the same repository.
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
  }

  @InjectedFieldSignature("com.ralvalor.im.lib.historyfile.fragment.HistoryFileListFragment.proxyRepository")
  public static void injectProxyRepository(HistoryFileListFragment instance,
      Lazy<ProxyRepository> proxyRepository) {
    instance.proxyRepository = proxyRepository;
  }
}
