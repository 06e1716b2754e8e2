/*
 * Builds CardCacheImpl objects, which need no dependencies; create() always hands back one shared
 * factory, while each get() or newInstance() call makes a new CardCacheImpl.
 */
package com.ralvalor.im.common.cache.impl;

import dagger.internal.Factory;

public final class CardCacheImpl_Factory implements Factory<CardCacheImpl> {

  @Override
  public CardCacheImpl get() {
    return newInstance();
  }

  public static CardCacheImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardCacheImpl newInstance() {
    return new CardCacheImpl();
  }

  /**
   * The holder class is initialized only when create() first reads INSTANCE, and JVM class
   * initialization makes that single creation thread-safe without locks.
   */
  private static final class InstanceHolder {
    private static final CardCacheImpl_Factory INSTANCE = new CardCacheImpl_Factory();
  }
}
