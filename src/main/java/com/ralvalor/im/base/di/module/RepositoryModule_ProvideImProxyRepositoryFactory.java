/*
 * Supplies the ProxyRepository binding: RepositoryModule.provideImProxyRepository receives an
 * IMProxyImpl fetched from its provider and returns it as the interface type. get() routes through
 * the static method, and create() builds a fresh factory each time it is called.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.im.IMProxyImpl;
import com.ralvalor.im.core.repository.interf.ProxyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideImProxyRepositoryFactory implements Factory<ProxyRepository> {
  private final RepositoryModule module;

  private final Provider<IMProxyImpl> imProxyRepositoryProvider;

  public RepositoryModule_ProvideImProxyRepositoryFactory(RepositoryModule module,
      Provider<IMProxyImpl> imProxyRepositoryProvider) {
    this.module = module;
    this.imProxyRepositoryProvider = imProxyRepositoryProvider;
  }

  @Override
  public ProxyRepository get() {
    return provideImProxyRepository(module, imProxyRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideImProxyRepositoryFactory create(RepositoryModule module,
      Provider<IMProxyImpl> imProxyRepositoryProvider) {
    return new RepositoryModule_ProvideImProxyRepositoryFactory(module, imProxyRepositoryProvider);
  }

  public static ProxyRepository provideImProxyRepository(RepositoryModule instance,
      IMProxyImpl imProxyRepository) {
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module method returns null, so a null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideImProxyRepository(imProxyRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
