/*
 * Dagger factory that builds SecurityImpl from a single Provider of UserCache; create only stores
 * the provider.
 */
package com.ralvalor.im.core.repository.impl;

import com.ralvalor.im.common.cache.interf.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityImpl_Factory implements Factory<SecurityImpl> {
  private final Provider<UserCache> userCacheProvider;

  public SecurityImpl_Factory(Provider<UserCache> userCacheProvider) {
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public SecurityImpl get() {
    // The user cache is fetched from its provider at each call, so every get() returns a new
    // SecurityImpl. Whether all of them share one cache depends on how the provider is scoped.
    return newInstance(userCacheProvider.get());
  }

  public static SecurityImpl_Factory create(Provider<UserCache> userCacheProvider) {
    return new SecurityImpl_Factory(userCacheProvider);
  }

  /** Proxies {@link SecurityImpl#SecurityImpl}. */
  public static SecurityImpl newInstance(UserCache userCache) {
    return new SecurityImpl(userCache);
  }
}
