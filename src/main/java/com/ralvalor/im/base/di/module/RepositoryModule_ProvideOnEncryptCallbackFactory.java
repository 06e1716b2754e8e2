/*
 * Supplies OnEncryptCallback by passing an OnEncryptCallbackimpl from its provider into
 * RepositoryModule.provideOnEncryptCallback. get() fetches the dependency first, then calls the
 * static provide method. That method can also be called directly with an already built callback.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.callback.OnEncryptCallback;
import com.ralvalor.im.core.repository.impl.OnEncryptCallbackimpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideOnEncryptCallbackFactory implements Factory<OnEncryptCallback> {
  private final RepositoryModule module;

  private final Provider<OnEncryptCallbackimpl> callbackProvider;

  public RepositoryModule_ProvideOnEncryptCallbackFactory(RepositoryModule module,
      Provider<OnEncryptCallbackimpl> callbackProvider) {
    this.module = module;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public OnEncryptCallback get() {
    return provideOnEncryptCallback(module, callbackProvider.get());
  }

  public static RepositoryModule_ProvideOnEncryptCallbackFactory create(RepositoryModule module,
      Provider<OnEncryptCallbackimpl> callbackProvider) {
    return new RepositoryModule_ProvideOnEncryptCallbackFactory(module, callbackProvider);
  }

  public static OnEncryptCallback provideOnEncryptCallback(RepositoryModule instance,
      OnEncryptCallbackimpl callback) {
    // A null from the module method makes checkNotNull throw a NullPointerException carrying the
    // given message instead of returning.
    return Preconditions.checkNotNull(instance.provideOnEncryptCallback(callback), "Cannot return null from a non-@Nullable @Provides method");
  }
}
