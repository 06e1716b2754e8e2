/*
 * Builds ConfigCacheImpl objects, each of which needs a PropertyUtil. The factory stores only a
 * provider for it, so the PropertyUtil is fetched when a ConfigCacheImpl is built, not when the
 * factory is made.
 */
package com.ralvalor.im.common.cache.impl;

import com.ralvalor.im.common.persistent.PropertyUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigCacheImpl_Factory implements Factory<ConfigCacheImpl> {
  private final Provider<PropertyUtil> propertyUtilProvider;

  public ConfigCacheImpl_Factory(Provider<PropertyUtil> propertyUtilProvider) {
    this.propertyUtilProvider = propertyUtilProvider;
  }

  @Override
  public ConfigCacheImpl get() {
    // The provider is asked on every get(), so whether several ConfigCacheImpl objects share one
    // PropertyUtil depends on how that provider is bound.
    return newInstance(propertyUtilProvider.get());
  }

  public static ConfigCacheImpl_Factory create(Provider<PropertyUtil> propertyUtilProvider) {
    return new ConfigCacheImpl_Factory(propertyUtilProvider);
  }

  public static ConfigCacheImpl newInstance(PropertyUtil propertyUtil) {
    return new ConfigCacheImpl(propertyUtil);
  }
}
