/*
 * Fills the callBackLazy field of a MessageAssistantActivity with a Lazy wrapper around the
 * callback provider, so the callback is made on first use instead of at injection. injectMembers
 * rejects a null activity; injectCallBackLazy does the same assignment with any given provider.
 */
package com.ralvalor.im.uikit.assistant;

import com.ralvalor.im.uikit.assistant.callback.MessageAssistantCallBack;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MessageAssistantActivity_MembersInjector
    implements MembersInjector<MessageAssistantActivity> {
  private final Provider<MessageAssistantCallBack> callBackLazyProvider;

  public MessageAssistantActivity_MembersInjector(
      Provider<MessageAssistantCallBack> callBackLazyProvider) {
    assert callBackLazyProvider != null;
    this.callBackLazyProvider = callBackLazyProvider;
  }

  public static MembersInjector<MessageAssistantActivity> create(
      Provider<MessageAssistantCallBack> callBackLazyProvider) {
    return new MessageAssistantActivity_MembersInjector(callBackLazyProvider);
  }

  @Override
  public void injectMembers(MessageAssistantActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // DoubleCheck.lazy calls the provider once, on the first get, and returns that same callback
    // afterwards for this activity.
    instance.callBackLazy = DoubleCheck.lazy(callBackLazyProvider);
  }

  public static void injectCallBackLazy(
      MessageAssistantActivity instance, Provider<MessageAssistantCallBack> callBackLazyProvider) {
    instance.callBackLazy = DoubleCheck.lazy(callBackLazyProvider);
  }
}
