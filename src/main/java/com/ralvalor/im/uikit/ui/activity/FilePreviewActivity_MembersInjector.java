/*
 * Fills three fields of a FilePreviewActivity. The constructor or create stores one provider for
 * each dependency, and injectMembers passes a value from each provider to its static setter.
 * imProxy and proxyRepository receive Lazy wrappers, while imageLoader receives a concrete
 * ImageLoader. All three fields are null until injectMembers has run, so the activity must be
 * injected before it uses any of them.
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

public final class FilePreviewActivity_MembersInjector implements MembersInjector<FilePreviewActivity> {
  /**
   * Typed to the concrete IMProxyImpl class rather than an interface, so the activity's field must
   * be declared as Lazy<IMProxyImpl>.
   */
  private final Provider<IMProxyImpl> imProxyProvider;
  private final Provider<ProxyRepository> proxyRepositoryProvider;
  private final Provider<ImageLoader> imageLoaderProvider;

  public FilePreviewActivity_MembersInjector(Provider<IMProxyImpl> imProxyProvider,
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.imProxyProvider = imProxyProvider;
    this.proxyRepositoryProvider = proxyRepositoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<FilePreviewActivity> create(Provider<IMProxyImpl> imProxyProvider,
      Provider<ProxyRepository> proxyRepositoryProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new FilePreviewActivity_MembersInjector(imProxyProvider, proxyRepositoryProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(FilePreviewActivity instance) {
    // The two Lazy fields are filled before the ImageLoader. Their providers are not called here;
    // each is called on that wrapper's first get() and the result is cached.
    injectImProxy(instance, DoubleCheck.lazy(imProxyProvider));
    injectProxyRepository(instance, DoubleCheck.lazy(proxyRepositoryProvider));
    // The ImageLoader is fetched eagerly with get(). Any failure in its provider is therefore
    // thrown from injectMembers itself, and the activity holds the instance directly rather than a
    // wrapper.
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.FilePreviewActivity.imProxy")
  public static void injectImProxy(FilePreviewActivity instance, Lazy<IMProxyImpl> imProxy) {
    instance.imProxy = imProxy;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.FilePreviewActivity.proxyRepository")
  public static void injectProxyRepository(FilePreviewActivity instance,
      Lazy<ProxyRepository> proxyRepository) {
    instance.proxyRepository = proxyRepository;
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.FilePreviewActivity.imageLoader")
  public static void injectImageLoader(FilePreviewActivity instance, ImageLoader imageLoader) {
    // Unlike the other two setters, this one takes the ImageLoader itself, so a caller invoking it
    // directly must supply a concrete object.
    instance.imageLoader = imageLoader;
  }
}
