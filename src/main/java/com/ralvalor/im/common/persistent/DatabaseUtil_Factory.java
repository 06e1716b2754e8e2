/*
 * Builds DatabaseUtil objects from an Android Context. The factory keeps a provider and asks it
 * for the Context only when get() runs, so each built DatabaseUtil gets whatever Context the
 * provider returns then.
 */
package com.ralvalor.im.common.persistent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseUtil_Factory implements Factory<DatabaseUtil> {
  private final Provider<Context> contextProvider;

  public DatabaseUtil_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatabaseUtil get() {
    return newInstance(contextProvider.get());
  }

  public static DatabaseUtil_Factory create(Provider<Context> contextProvider) {
    return new DatabaseUtil_Factory(contextProvider);
  }

  /**
   * Builds directly from a given Context, skipping the provider.
   */
  public static DatabaseUtil newInstance(Context context) {
    return new DatabaseUtil(context);
  }
}
