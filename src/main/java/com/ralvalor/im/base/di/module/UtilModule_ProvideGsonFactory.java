/*
 * Supplies a Gson instance straight from UtilModule.provideGson, which takes no dependencies, so
 * the factory holds only the module. A null from the module throws a NullPointerException in
 * provideGson.
 */
package com.ralvalor.im.base.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideGsonFactory implements Factory<Gson> {
  private final UtilModule module;

  public UtilModule_ProvideGsonFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static UtilModule_ProvideGsonFactory create(UtilModule module) {
    return new UtilModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(UtilModule instance) {
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
