/*
 * Supplies a ChatDetailCallBack for injection: each get call takes a ChatDetailCallBackImpl from
 * the provider and passes it to RepositoryModule.provideChatDetailCallBack, whose result is the
 * bound value. The module and provider are fixed when the factory is built, and this factory keeps
 * no cached instance.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.uikit.newui.callback.ChatDetailCallBack;
import com.ralvalor.im.uikit.newui.callbackimpl.ChatDetailCallBackImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideChatDetailCallBackFactory
	implements Factory<ChatDetailCallBack> {
  private final RepositoryModule module;
  private final Provider<ChatDetailCallBackImpl> callbackProvider;

  public RepositoryModule_ProvideChatDetailCallBackFactory(
      RepositoryModule module, Provider<ChatDetailCallBackImpl> callbackProvider) {
    assert module != null;
    this.module = module;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public ChatDetailCallBack get() {
    // If the module method returns null, this throws NullPointerException with the message below,
    // so the null never reaches the injection site.
    return Preconditions.checkNotNull(
        module.provideChatDetailCallBack(callbackProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatDetailCallBack> create(
      RepositoryModule module, Provider<ChatDetailCallBackImpl> callbackProvider) {
    return new RepositoryModule_ProvideChatDetailCallBackFactory(module, callbackProvider);
  }
}
