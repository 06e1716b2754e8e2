/*
 * Supplies ThreadExecutor objects with no dependencies: get() builds a new one on each call, and
 * create() hands out the single factory kept in InstanceHolder.
 */
package com.ralvalor.im.base.executor;

import dagger.internal.Factory;

public final class ThreadExecutor_Factory implements Factory<ThreadExecutor> {
  @Override
  public ThreadExecutor get() {
    return newInstance();
  }

  public static ThreadExecutor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ThreadExecutor newInstance() {
    return new ThreadExecutor();
  }

  private static final class InstanceHolder {
    private static final ThreadExecutor_Factory INSTANCE = new ThreadExecutor_Factory();
  }
}
