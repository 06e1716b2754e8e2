/*
 * Builds UserCacheImpl objects with no dependencies; create() always returns the one shared
 * factory, and each get() or newInstance() makes a new UserCacheImpl.
 */
package com.ralvalor.im.common.cache.impl;

import dagger.internal.Factory;

public final class UserCacheImpl_Factory implements Factory<UserCacheImpl> {

  @Override
  public UserCacheImpl get() {
    return newInstance();
  }

  public static UserCacheImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserCacheImpl newInstance() {
    return new UserCacheImpl();
  }

  /**
   * Lazy holder: INSTANCE is made on the first create() call, and class initialization makes this
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final UserCacheImpl_Factory INSTANCE = new UserCacheImpl_Factory();
  }
}
