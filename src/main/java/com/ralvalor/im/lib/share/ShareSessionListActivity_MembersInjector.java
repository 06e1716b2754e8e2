/*
 * Dagger members injector for ShareSessionListActivity. It puts a Lazy wrapping the repository
 * provider into the proxyRepository field, so no repository is fetched while injection runs. The
 * first get() on that Lazy calls the provider, and DoubleCheck keeps the result for every later
 * read.
 */
package com.ralvalor.im.lib.share;

import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Sets the proxyRepository field of a ShareSessionListActivity from a provider that is called only
 * when the field is first read.
 */
public final class ShareSessionListActivity_MembersInjector implements MembersInjector<ShareSessionListActivity> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  public ShareSessionListActivity_MembersInjector(Provider<ProxyRepository> proxyRepositoryProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
  }

  public static MembersInjector<ShareSessionListActivity> create(Provider<ProxyRepository> proxyRepositoryProvider) {
    return new ShareSessionListActivity_MembersInjector(proxyRepositoryProvider);
  }

  @Override
  public void injectMembers(ShareSessionListActivity instance) {
    // A new DoubleCheck wraps the provider on each injectMembers call, so each injected activity
    // caches its own first result.
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
  }

  @InjectedFieldSignature("com.ralvalor.im.lib.share.ShareSessionListActivity.proxyRepository")
  public static void injectProxyRepository(ShareSessionListActivity instance, Lazy<ProxyRepository> proxyRepository) {
    instance.proxyRepository = proxyRepository;
  }
}
