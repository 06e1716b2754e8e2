/*
 * Injects a Lazy ChatListCallBack into a ChatListFragment. create or the constructor stores the
 * provider, and injectMembers wraps it and hands it to the static setter that writes
 * chatListCallBack. The fragment must be injected before it reads the field, which is otherwise
 * null.
 */
package com.ralvalor.im.uikit.ui.fragment;

import com.ralvalor.im.core.repository.interf.ChatListCallBack;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatListFragment_MembersInjector implements MembersInjector<ChatListFragment> {
  private final Provider<ChatListCallBack> chatListCallBackProvider;

  public ChatListFragment_MembersInjector(Provider<ChatListCallBack> chatListCallBackProvider) {
    this.chatListCallBackProvider = chatListCallBackProvider;
  }

  public static MembersInjector<ChatListFragment> create(Provider<ChatListCallBack> chatListCallBackProvider) {
    return new ChatListFragment_MembersInjector(chatListCallBackProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    // The provider is not called here. The first Lazy.get() on the fragment's field calls it once
    // and caches the result, and each injected fragment gets its own wrapper.
    injectChatListCallBack(instance, DoubleCheck.lazy(chatListCallBackProvider));
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.fragment.ChatListFragment.chatListCallBack")
  public static void injectChatListCallBack(ChatListFragment instance,
      Lazy<ChatListCallBack> chatListCallBack) {
    instance.chatListCallBack = chatListCallBack;
  }
}
