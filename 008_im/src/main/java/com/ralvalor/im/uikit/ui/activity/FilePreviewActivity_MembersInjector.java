/*
 * Injects four dependencies into a FilePreviewActivity: the IM proxy implementation, the
 * repository, the image loader and the event bus. Construction stores one provider per dependency.
 * injectMembers then turns them into field values in a fixed order, wrapping the proxy and
 * repository in lazy holders while asking the loader and bus providers for instances right away.
 * Each static method sets a single field from a provider given by the caller, in the same way
 * injectMembers sets that field.
 */
package com.ralvalor.im.uikit.ui.activity;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.imageloader.ImageLoader;
import com.ralvalor.im.core.repository.impl.im.IMProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FilePreviewActivity_MembersInjector
    implements MembersInjector<FilePreviewActivity> {
  private final Provider<IMProxyImpl> imProxyProvider;

  private final Provider<ProxyRepository> proxyRepositoryProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<BusProvider> busProvider;

  public FilePreviewActivity_MembersInjector(
      Provider<IMProxyImpl> imProxyProvider,
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<BusProvider> busProvider) {
    // These checks apply only when assertions are enabled; without them a null provider is stored
    // unchecked.
    assert imProxyProvider != null;
    this.imProxyProvider = imProxyProvider;
    assert proxyRepositoryProvider != null;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<FilePreviewActivity> create(
      Provider<IMProxyImpl> imProxyProvider,
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<BusProvider> busProvider) {
    return new FilePreviewActivity_MembersInjector(
        imProxyProvider, proxyRepositoryProvider, imageLoaderProvider, busProvider);
  }

  @Override
  public void injectMembers(FilePreviewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The proxy and repository stay unresolved until the activity first calls get() on them; each
    // Lazy then caches that first result for later calls.
    instance.imProxy = DoubleCheck.lazy(imProxyProvider);
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
    // The loader and bus are resolved now, so an error from their providers is thrown from
    // injectMembers after the two lazy fields have already been set.
    instance.imageLoader = imageLoaderProvider.get();
    instance.busProvider = busProvider.get();
  }

  public static void injectImProxy(
      FilePreviewActivity instance, Provider<IMProxyImpl> imProxyProvider) {
    instance.imProxy = DoubleCheck.lazy(imProxyProvider);
  }

  public static void injectProxyRepository(
      FilePreviewActivity instance, Provider<ProxyRepository> proxyRepositoryProvider) {
    instance.proxyRepository = DoubleCheck.lazy(proxyRepositoryProvider);
  }

  public static void injectImageLoader(
      FilePreviewActivity instance, Provider<ImageLoader> imageLoaderProvider) {
    instance.imageLoader = imageLoaderProvider.get();
  }

  public static void injectBusProvider(
      FilePreviewActivity instance, Provider<BusProvider> busProvider) {
    instance.busProvider = busProvider.get();
  }
}
