/*
 * Builds CommonTool objects from an Android Context, held as a provider and resolved only when
 * get() is called.
 */
package com.ralvalor.im.common.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonTool_Factory implements Factory<CommonTool> {
  private final Provider<Context> contextProvider;

  public CommonTool_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CommonTool get() {
    // Each call makes a new CommonTool.
    return newInstance(contextProvider.get());
  }

  public static CommonTool_Factory create(Provider<Context> contextProvider) {
    return new CommonTool_Factory(contextProvider);
  }

  /**
   * Builds directly from a given Context, bypassing the provider.
   */
  public static CommonTool newInstance(Context context) {
    return new CommonTool(context);
  }
}
