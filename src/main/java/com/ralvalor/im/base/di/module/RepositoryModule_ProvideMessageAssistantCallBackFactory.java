/*
 * Binds MessageAssistantCallBack for injection. Each get call passes a freshly provided
 * MessageAssistantCallBackImpl to RepositoryModule.provideMessageAssistantCallBack. This factory
 * holds no instance of its own, so whether callers share one callback depends on the providers and
 * the module.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.uikit.assistant.callback.MessageAssistantCallBack;
import com.ralvalor.im.uikit.assistant.callback.impl.MessageAssistantCallBackImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideMessageAssistantCallBackFactory
	implements Factory<MessageAssistantCallBack> {
  private final RepositoryModule module;
  private final Provider<MessageAssistantCallBackImpl> callbackProvider;

  public RepositoryModule_ProvideMessageAssistantCallBackFactory(
      RepositoryModule module, Provider<MessageAssistantCallBackImpl> callbackProvider) {
    // These asserts reject null arguments only when Java assertions are enabled. Otherwise a null
    // module or provider fails later, as an exception inside get.
    assert module != null;
    this.module = module;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public MessageAssistantCallBack get() {
    return Preconditions.checkNotNull(
        module.provideMessageAssistantCallBack(callbackProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MessageAssistantCallBack> create(
      RepositoryModule module, Provider<MessageAssistantCallBackImpl> callbackProvider) {
    return new RepositoryModule_ProvideMessageAssistantCallBackFactory(module, callbackProvider);
  }
}
