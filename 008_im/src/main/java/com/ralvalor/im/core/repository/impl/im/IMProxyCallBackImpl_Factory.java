/*
 * Builds a new IMProxyCallBackImpl on each get() call, using the context, user cache and bus that
 * its three providers supply. The constructor asserts that each provider is non-null, which Java
 * checks only when assertions are enabled. create() is a static shortcut to the constructor.
 */
package com.ralvalor.im.core.repository.impl.im;

import android.content.Context;

import com.ralvalor.im.base.eventbus.BusProvider;
import com.ralvalor.im.common.cache.interf.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMProxyCallBackImpl_Factory implements Factory<IMProxyCallBackImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<UserCache> userCacheProvider;
  private final Provider<BusProvider> busProvider;
  public IMProxyCallBackImpl_Factory(
      Provider<Context> contextProvider, 
      Provider<UserCache> userCacheProvider, 
      Provider<BusProvider> busProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userCacheProvider != null;
    this.userCacheProvider = userCacheProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }
  @Override
  public IMProxyCallBackImpl get() {  
    // Providers are read when get() runs, not at construction, so each instance gets whatever they
    // supply at that moment.
    return new IMProxyCallBackImpl(
          contextProvider.get(), userCacheProvider.get(), busProvider.get());
  }
  public static Factory<IMProxyCallBackImpl> create(
      Provider<Context> contextProvider, 
      Provider<UserCache> userCacheProvider, 
      Provider<BusProvider> busProvider) {  
    return new IMProxyCallBackImpl_Factory(contextProvider, userCacheProvider, busProvider);
  }
}
