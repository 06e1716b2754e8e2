/*
 * Supplies CommonTool by passing a Context from its provider to UtilModule.provideCommonTool on
 * every get(). The static provideCommonTool can be called with any module and Context, and throws
 * a NullPointerException if the module returns null.
 */
package com.ralvalor.im.base.di.module;

import android.content.Context;

import com.ralvalor.im.common.utils.CommonTool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideCommonToolFactory implements Factory<CommonTool> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  public UtilModule_ProvideCommonToolFactory(UtilModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommonTool get() {
    // A Context is requested from the provider on each call, and whatever it returns goes to the
    // module as is.
    return provideCommonTool(module, contextProvider.get());
  }

  public static UtilModule_ProvideCommonToolFactory create(UtilModule module,
      Provider<Context> contextProvider) {
    return new UtilModule_ProvideCommonToolFactory(module, contextProvider);
  }

  public static CommonTool provideCommonTool(UtilModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideCommonTool(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
