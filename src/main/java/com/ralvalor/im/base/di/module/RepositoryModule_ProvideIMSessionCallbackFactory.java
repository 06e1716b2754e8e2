/*
 * Supplies IMSessionCallback objects by taking an IMSDKCallBack from its provider and passing it
 * to RepositoryModule.provideIMSessionCallback. get() delegates to the static provide method,
 * which rejects a null result. create() only wraps the module and provider in a new factory.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.im.IMSDKCallBack;
import com.ralvalor.imsdk.callback.IMSessionCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideIMSessionCallbackFactory implements Factory<IMSessionCallback> {
  private final RepositoryModule module;

  private final Provider<IMSDKCallBack> callBackProvider;

  public RepositoryModule_ProvideIMSessionCallbackFactory(RepositoryModule module,
      Provider<IMSDKCallBack> callBackProvider) {
    this.module = module;
    this.callBackProvider = callBackProvider;
  }

  @Override
  public IMSessionCallback get() {
    // The provider is queried on every get(), so any sharing of the callback comes from how that
    // provider is scoped.
    return provideIMSessionCallback(module, callBackProvider.get());
  }

  public static RepositoryModule_ProvideIMSessionCallbackFactory create(RepositoryModule module,
      Provider<IMSDKCallBack> callBackProvider) {
    return new RepositoryModule_ProvideIMSessionCallbackFactory(module, callBackProvider);
  }

  public static IMSessionCallback provideIMSessionCallback(RepositoryModule instance,
      IMSDKCallBack callBack) {
    return Preconditions.checkNotNull(instance.provideIMSessionCallback(callBack), "Cannot return null from a non-@Nullable @Provides method");
  }
}
