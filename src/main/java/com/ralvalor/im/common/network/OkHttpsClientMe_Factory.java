/*
 * Builds OkHttpsClientMe from an Android Context and a UserCache. The factory holds a provider for
 * each and resolves both only when get() runs. The client it builds is then what
 * RestAdapterMe_Factory needs to build a RestAdapterMe.
 */
package com.ralvalor.im.common.network;

import android.content.Context;

import com.ralvalor.im.common.cache.interf.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkHttpsClientMe_Factory implements Factory<OkHttpsClientMe> {
  private final Provider<Context> contextProvider;

  private final Provider<UserCache> userCacheProvider;

  public OkHttpsClientMe_Factory(
      Provider<Context> contextProvider, Provider<UserCache> userCacheProvider) {
    this.contextProvider = contextProvider;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public OkHttpsClientMe get() {
    // Arguments are evaluated left to right, so the Context provider is asked before the UserCache
    // provider, each once per call.
    return newInstance(contextProvider.get(), userCacheProvider.get());
  }

  public static OkHttpsClientMe_Factory create(
      Provider<Context> contextProvider, Provider<UserCache> userCacheProvider) {
    return new OkHttpsClientMe_Factory(contextProvider, userCacheProvider);
  }

  /**
   * Builds a client straight from ready instances, with no providers involved.
   */
  public static OkHttpsClientMe newInstance(Context context, UserCache userCache) {
    return new OkHttpsClientMe(context, userCache);
  }
}
