/*
 * Writes a Lazy ChatListCallBack into a ChatListActivity's chatListCallBack field. create or the
 * constructor stores the provider, and injectMembers wraps it and calls the static setter. The
 * activity must be injected before it reads the field, which is null until then.
 */
package com.ralvalor.im.uikit.ui.activity;

import com.ralvalor.im.core.repository.interf.ChatListCallBack;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatListActivity_MembersInjector implements MembersInjector<ChatListActivity> {
  private final Provider<ChatListCallBack> chatListCallBackProvider;

  public ChatListActivity_MembersInjector(Provider<ChatListCallBack> chatListCallBackProvider) {
    this.chatListCallBackProvider = chatListCallBackProvider;
  }

  public static MembersInjector<ChatListActivity> create(Provider<ChatListCallBack> chatListCallBackProvider) {
    return new ChatListActivity_MembersInjector(chatListCallBackProvider);
  }

  @Override
  public void injectMembers(ChatListActivity instance) {
    // The wrapper calls provider.get() only on the first Lazy.get() and caches the result.
    // Creating the callback is therefore postponed until the activity first uses it, and a failure
    // inside the provider surfaces at that point rather than here.
    injectChatListCallBack(instance, DoubleCheck.lazy(chatListCallBackProvider));
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.activity.ChatListActivity.chatListCallBack")
  public static void injectChatListCallBack(ChatListActivity instance, Lazy<ChatListCallBack> chatListCallBack) {
    instance.chatListCallBack = chatListCallBack;
  }
}
