/*
 * Supplies ChatListCallBack to the dependency graph by resolving a ChatListCallBackImpl from
 * chatListCallBackProvider and passing it to RepositoryModule.provideChatListCallBack. The static
 * provideChatListCallBack does the module call and the null check, so get and direct callers share
 * one path.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.ChatListCallBackImpl;
import com.ralvalor.im.core.repository.interf.ChatListCallBack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideChatListCallBackFactory implements Factory<ChatListCallBack> {
	private final RepositoryModule module;

	private final Provider<ChatListCallBackImpl> chatListCallBackProvider;

	public RepositoryModule_ProvideChatListCallBackFactory(RepositoryModule module,
			Provider<ChatListCallBackImpl> chatListCallBackProvider) {
		this.module = module;
		this.chatListCallBackProvider = chatListCallBackProvider;
	}

	@Override
	public ChatListCallBack get() {
		// The provider is asked on each call, so one ChatListCallBackImpl is shared only if that
		// provider is scoped.
		return provideChatListCallBack(module, chatListCallBackProvider.get());
	}

	public static RepositoryModule_ProvideChatListCallBackFactory create(RepositoryModule module,
			Provider<ChatListCallBackImpl> chatListCallBackProvider) {
		return new RepositoryModule_ProvideChatListCallBackFactory(module, chatListCallBackProvider);
	}

	public static ChatListCallBack provideChatListCallBack(RepositoryModule instance,
			ChatListCallBackImpl chatListCallBack) {
		// Null from the module becomes a NullPointerException.
		return Preconditions.checkNotNull(instance.provideChatListCallBack(chatListCallBack), "Cannot return null from a non-@Nullable @Provides method");
	}
}
