/*
 * Builds PropertyUtil objects from an Android Context. PropertyUtil in turn feeds the config and
 * property cache factories in this program, which pull it from a provider when they build.
 */
package com.ralvalor.im.common.persistent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PropertyUtil_Factory implements Factory<PropertyUtil> {
  private final Provider<Context> contextProvider;

  public PropertyUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PropertyUtil get() {
    // A new PropertyUtil is made on each call, using whatever Context the provider returns then.
    return newInstance(contextProvider.get());
  }

  public static PropertyUtil_Factory create(Provider<Context> contextProvider) {
    return new PropertyUtil_Factory(contextProvider);
  }

  public static PropertyUtil newInstance(Context context) {
    return new PropertyUtil(context);
  }
}
