/*
 * Builds IMProxyCallBackImpl objects for Dagger from two stored providers, a Context and a
 * UserCache. Each get() asks both providers for a value and passes them to newInstance(), which
 * calls the constructor. create() only wraps the providers.
 */
package com.ralvalor.im.core.repository.impl.im;

import android.content.Context;

import com.ralvalor.im.common.cache.interf.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMProxyCallBackImpl_Factory implements Factory<IMProxyCallBackImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<UserCache> userCacheProvider;

  public IMProxyCallBackImpl_Factory(Provider<Context> contextProvider,
      Provider<UserCache> userCacheProvider) {
    this.contextProvider = contextProvider;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public IMProxyCallBackImpl get() {
    // Both providers are queried on every call, so each get() builds a new IMProxyCallBackImpl.
    return newInstance(contextProvider.get(), userCacheProvider.get());
  }

  public static IMProxyCallBackImpl_Factory create(Provider<Context> contextProvider,
      Provider<UserCache> userCacheProvider) {
    return new IMProxyCallBackImpl_Factory(contextProvider, userCacheProvider);
  }

  public static IMProxyCallBackImpl newInstance(Context context, UserCache userCache) {
    return new IMProxyCallBackImpl(context, userCache);
  }
}
