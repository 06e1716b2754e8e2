/*
 * Builds PreferencesUtil objects from an Android Context and a UserCache. Both dependencies are
 * held as providers and resolved only when get() runs, Context first and then UserCache.
 */
package com.ralvalor.im.common.persistent;

import android.content.Context;

import com.ralvalor.im.common.cache.interf.UserCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesUtil_Factory implements Factory<PreferencesUtil> {
  private final Provider<Context> contextProvider;

  private final Provider<UserCache> userCacheProvider;

  public PreferencesUtil_Factory(
      Provider<Context> contextProvider, Provider<UserCache> userCacheProvider) {
    this.contextProvider = contextProvider;
    this.userCacheProvider = userCacheProvider;
  }

  @Override
  public PreferencesUtil get() {
    // Each get() asks both providers once and makes a new PreferencesUtil, so whether two
    // instances share a UserCache depends on that provider's binding.
    return newInstance(contextProvider.get(), userCacheProvider.get());
  }

  public static PreferencesUtil_Factory create(
      Provider<Context> contextProvider, Provider<UserCache> userCacheProvider) {
    return new PreferencesUtil_Factory(contextProvider, userCacheProvider);
  }

  /**
   * Builds directly from given instances without any provider.
   */
  public static PreferencesUtil newInstance(Context context, UserCache userCache) {
    return new PreferencesUtil(context, userCache);
  }
}
