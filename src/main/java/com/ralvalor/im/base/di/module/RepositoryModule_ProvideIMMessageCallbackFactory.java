/*
 * Provides IMMessageCallback by resolving an IMSDKCallBack from callBackProvider and passing it to
 * RepositoryModule.provideIMMessageCallback. The static provideIMMessageCallback holds the module
 * call and throws NullPointerException on a null result, so get and direct callers behave alike.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.im.IMSDKCallBack;
import com.ralvalor.imsdk.callback.IMMessageCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideIMMessageCallbackFactory implements Factory<IMMessageCallback> {
	private final RepositoryModule module;

	private final Provider<IMSDKCallBack> callBackProvider;

	public RepositoryModule_ProvideIMMessageCallbackFactory(RepositoryModule module, Provider<IMSDKCallBack> callBackProvider) {
		this.module = module;
		this.callBackProvider = callBackProvider;
	}

	@Override
	public IMMessageCallback get() {
		// A fresh provider lookup each time; the factory stores no callback, leaving instance
		// reuse to the provider.
		return provideIMMessageCallback(module, callBackProvider.get());
	}

	public static RepositoryModule_ProvideIMMessageCallbackFactory create(RepositoryModule module,
			Provider<IMSDKCallBack> callBackProvider) {
		return new RepositoryModule_ProvideIMMessageCallbackFactory(module, callBackProvider);
	}

	public static IMMessageCallback provideIMMessageCallback(RepositoryModule instance, IMSDKCallBack callBack
	) {
		return Preconditions.checkNotNull(instance.provideIMMessageCallback(callBack), "Cannot return null from a non-@Nullable @Provides method");
	}
}
