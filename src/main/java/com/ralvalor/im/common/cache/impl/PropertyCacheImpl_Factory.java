/*
 * Builds PropertyCacheImpl objects from a PropertyUtil. As with the config cache factory in this
 * package, the factory keeps only a provider and pulls a PropertyUtil each time it builds.
 */
package com.ralvalor.im.common.cache.impl;

import com.ralvalor.im.common.persistent.PropertyUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyCacheImpl_Factory implements Factory<PropertyCacheImpl> {
  private final Provider<PropertyUtil> propertyUtilProvider;

  public PropertyCacheImpl_Factory(Provider<PropertyUtil> propertyUtilProvider) {
    this.propertyUtilProvider = propertyUtilProvider;
  }

  @Override
  public PropertyCacheImpl get() {
    // Each call yields a new PropertyCacheImpl, but the PropertyUtil it receives is new or shared
    // depending on the provider.
    return newInstance(propertyUtilProvider.get());
  }

  public static PropertyCacheImpl_Factory create(Provider<PropertyUtil> propertyUtilProvider) {
    return new PropertyCacheImpl_Factory(propertyUtilProvider);
  }

  public static PropertyCacheImpl newInstance(PropertyUtil propertyUtil) {
    return new PropertyCacheImpl(propertyUtil);
  }
}
