/*
 * Gives a FileDownloadActivity a Lazy ProxyRepository. The stored provider is wrapped in
 * injectMembers, and the static setter assigns the result to the activity's proxyRepository field.
 * Injection must come before the activity reads that field, which is null until then.
 */
package com.ralvalor.im.uikit.ui.activity;

import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FileDownloadActivity_MembersInjector implements MembersInjector<FileDownloadActivity> {
  private final Provider<ProxyRepository> proxyRepositoryProvider;

  public FileDownloadActivity_MembersInjector(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    this.proxyRepositoryProvider = proxyRepositoryProvider;
  }

  public static MembersInjector<FileDownloadActivity> create(
      Provider<ProxyRepository> proxyRepositoryProvider) {
    return new FileDownloadActivity_MembersInjector(proxyRepositoryProvider);
  }

  @Override
  public void injectMembers(FileDownloadActivity instance) {
    // No repository is obtained at this point: the first Lazy.get() calls the provider once, and
    // later calls return the cached value. Each injected activity receives a separate wrapper and
    // so a separate cache.
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.FileDownloadActivity.proxyRepository")
  public static void injectProxyRepository(
      FileDownloadActivity instance, Lazy<ProxyRepository> proxyRepository) {
    // Assigns the field directly, which requires proxyRepository to be visible to this package
    // rather than private.
    instance.proxyRepository = proxyRepository;
  }
}
