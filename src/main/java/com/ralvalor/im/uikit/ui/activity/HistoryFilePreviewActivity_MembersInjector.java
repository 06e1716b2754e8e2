/*
 * Fills a HistoryFilePreviewActivity with an IMProxyImpl, a ProxyRepository and an ImageLoader,
 * using one stored provider for each. injectMembers wraps the first two providers with
 * DoubleCheck.lazy and reads the third immediately, then passes each value to its public static
 * setter. The activity's fields stay null until that call, so injection has to happen before the
 * activity reads them.
 */
package com.ralvalor.im.uikit.ui.activity;

import com.ralvalor.im.common.imageloader.ImageLoader;
import com.ralvalor.im.core.repository.impl.im.IMProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class HistoryFilePreviewActivity_MembersInjector implements MembersInjector<HistoryFilePreviewActivity> {
  private final Provider<IMProxyImpl> imProxyProvider;
  private final Provider<ProxyRepository> proxyRepositoryProvider;
  private final Provider<ImageLoader> imageLoaderProvider;

  public HistoryFilePreviewActivity_MembersInjector(Provider<IMProxyImpl> imProxyProvider,
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.imProxyProvider = imProxyProvider;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<HistoryFilePreviewActivity> create(
      Provider<IMProxyImpl> imProxyProvider, Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new HistoryFilePreviewActivity_MembersInjector(imProxyProvider, proxyRepositoryProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(HistoryFilePreviewActivity instance) {
    // Each Lazy calls its provider at most once, on its first get(), and then returns the cached
    // value. A fresh wrapper per injection means two activities injected here do not share those
    // caches.
    injectImProxy(instance, DoubleCheck.lazy(imProxyProvider));
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
    // This is the one dependency resolved at injection time. Its provider runs during
    // injectMembers, so an exception there stops the injection after the two Lazy fields have
    // already been written.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.HistoryFilePreviewActivity.imProxy")
  public static void injectImProxy(HistoryFilePreviewActivity instance, Lazy<IMProxyImpl> imProxy) {
    instance.imProxy = imProxy;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.HistoryFilePreviewActivity.proxyRepository")
  public static void injectProxyRepository(HistoryFilePreviewActivity instance,
      Lazy<ProxyRepository> proxyRepository) {
    instance.proxyRepository = proxyRepository;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.HistoryFilePreviewActivity.imageLoader")
  public static void injectImageLoader(HistoryFilePreviewActivity instance,
      ImageLoader imageLoader) {
    // Stores the loader object directly. The field therefore holds an ImageLoader, not a Lazy, and
    // anything passed here is used as it is.
    instance.imageLoader = imageLoader;
  }
}
