/*
 * Supplies UserOperateRepository objects: each get() fetches a UserOperateImpl from its provider
 * and passes it, with the stored module, to provideUserOperateRepository. The factory keeps no
 * other state, and create() is equivalent to calling the constructor with the same two arguments.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.UserOperateImpl;
import com.ralvalor.im.core.repository.interf.UserOperateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserOperateRepositoryFactory implements Factory<UserOperateRepository> {
  private final RepositoryModule module;

  private final Provider<UserOperateImpl> userOperateRepositoryProvider;

  public RepositoryModule_ProvideUserOperateRepositoryFactory(RepositoryModule module,
      Provider<UserOperateImpl> userOperateRepositoryProvider) {
    this.module = module;
    this.userOperateRepositoryProvider = userOperateRepositoryProvider;
  }

  @Override
  public UserOperateRepository get() {
    return provideUserOperateRepository(module, userOperateRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideUserOperateRepositoryFactory create(RepositoryModule module,
      Provider<UserOperateImpl> userOperateRepositoryProvider) {
    return new RepositoryModule_ProvideUserOperateRepositoryFactory(module, userOperateRepositoryProvider);
  }

  public static UserOperateRepository provideUserOperateRepository(RepositoryModule instance,
      UserOperateImpl userOperateRepository) {
    // checkNotNull makes a null from RepositoryModule.provideUserOperateRepository fail
    // immediately with a NullPointerException and this message, rather than letting it be
    // injected.
    return Preconditions.checkNotNull(instance.provideUserOperateRepository(userOperateRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
