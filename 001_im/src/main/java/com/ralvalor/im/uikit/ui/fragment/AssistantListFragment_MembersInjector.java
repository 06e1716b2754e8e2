/*
 * Attaches a ChatListCallBack to an AssistantListFragment on demand. The provider is kept from
 * create or the constructor. injectMembers wraps it in a Lazy and passes that to the static
 * setter, which writes the fragment's chatListCallBack field. Injection must run before the
 * fragment reads the field, which otherwise stays null.
 */
package com.ralvalor.im.uikit.ui.fragment;

import com.ralvalor.im.core.repository.interf.ChatListCallBack;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AssistantListFragment_MembersInjector implements MembersInjector<AssistantListFragment> {
  private final Provider<ChatListCallBack> chatListCallBackProvider;

  public AssistantListFragment_MembersInjector(Provider<ChatListCallBack> chatListCallBackProvider) {
    this.chatListCallBackProvider = chatListCallBackProvider;
  }

  public static MembersInjector<AssistantListFragment> create(Provider<ChatListCallBack> chatListCallBackProvider) {
    return new AssistantListFragment_MembersInjector(chatListCallBackProvider);
  }

  @Override
  public void injectMembers(AssistantListFragment instance) {
    // DoubleCheck.lazy postpones provider.get() until the first Lazy.get() and then caches the
    // result. Because a new wrapper is built on each call, every fragment injected here keeps its
    // own cache.
    injectChatListCallBack(instance, DoubleCheck.lazy(chatListCallBackProvider));
  }

  @InjectedFieldSignature("com.ralvalor.im.uikit.ui.fragment.AssistantListFragment.chatListCallBack")
  public static void injectChatListCallBack(AssistantListFragment instance,
      Lazy<ChatListCallBack> chatListCallBack) {
    // The setter is public and static, so code that already holds a Lazy can fill the field
    // without an injector instance.
    instance.chatListCallBack = chatListCallBack;
  }
}
