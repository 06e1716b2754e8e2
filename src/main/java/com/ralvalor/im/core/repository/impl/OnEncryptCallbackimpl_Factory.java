/*
 * Dagger factory for OnEncryptCallbackimpl, which needs no dependencies; get() builds a new
 * instance on every call.
 */
package com.ralvalor.im.core.repository.impl;

import dagger.internal.Factory;

public final class OnEncryptCallbackimpl_Factory implements Factory<OnEncryptCallbackimpl> {
  @Override
  public OnEncryptCallbackimpl get() {
    return newInstance();
  }

  public static OnEncryptCallbackimpl_Factory create() {
    // The factory has no state, so one shared instance serves every caller. The holder class
    // creates it on first access, and the JVM's class-initialization guarantee makes that creation
    // thread-safe.
    return InstanceHolder.INSTANCE;
  }

  /** Proxies {@link OnEncryptCallbackimpl#OnEncryptCallbackimpl}. */
  public static OnEncryptCallbackimpl newInstance() {
    return new OnEncryptCallbackimpl();
  }

  private static final class InstanceHolder {
    private static final OnEncryptCallbackimpl_Factory INSTANCE = new OnEncryptCallbackimpl_Factory();
  }
}
