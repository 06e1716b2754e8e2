/*
 * Supplies the SecurityRepository binding by handing a SecurityImpl, taken from its provider, to
 * RepositoryModule.provideSecurityRepository. The module instance is held for the factory's
 * lifetime and reused on each get(), while the SecurityImpl provider is asked again every time.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.SecurityImpl;
import com.ralvalor.im.core.repository.interf.SecurityRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideSecurityRepositoryFactory implements Factory<SecurityRepository> {
  private final RepositoryModule module;

  private final Provider<SecurityImpl> securityRepositoryProvider;

  public RepositoryModule_ProvideSecurityRepositoryFactory(RepositoryModule module,
      Provider<SecurityImpl> securityRepositoryProvider) {
    this.module = module;
    this.securityRepositoryProvider = securityRepositoryProvider;
  }

  @Override
  public SecurityRepository get() {
    return provideSecurityRepository(module, securityRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideSecurityRepositoryFactory create(RepositoryModule module,
      Provider<SecurityImpl> securityRepositoryProvider) {
    return new RepositoryModule_ProvideSecurityRepositoryFactory(module, securityRepositoryProvider);
  }

  public static SecurityRepository provideSecurityRepository(RepositoryModule instance,
      SecurityImpl securityRepository) {
    // The static form lets callers provide the repository from an existing module and
    // SecurityImpl. A null return fails here with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideSecurityRepository(securityRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
