/*
 * Builds DefaultImageLoader objects, which take no dependencies. create() always returns one
 * shared factory, while get() and newInstance() each make a new loader.
 */
package com.ralvalor.im.common.imageloader;

import dagger.internal.Factory;

public final class DefaultImageLoader_Factory implements Factory<DefaultImageLoader> {

  @Override
  public DefaultImageLoader get() {
    return newInstance();
  }

  public static DefaultImageLoader_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultImageLoader newInstance() {
    return new DefaultImageLoader();
  }

  /**
   * Holder idiom: INSTANCE is made lazily on first use, and class initialization makes that
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final DefaultImageLoader_Factory INSTANCE = new DefaultImageLoader_Factory();
  }
}
