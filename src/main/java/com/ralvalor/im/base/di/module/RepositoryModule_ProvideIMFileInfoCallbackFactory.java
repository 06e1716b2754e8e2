/*
 * Makes an IMFileInfoCallback available for injection by feeding an IMSDKCallBack, resolved from
 * callBackProvider, into RepositoryModule.provideIMFileInfoCallback. get does the resolution, and
 * the static provideIMFileInfoCallback does the module call and rejects null.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.im.IMSDKCallBack;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideIMFileInfoCallbackFactory implements Factory<IMFileInfoCallback> {
	private final RepositoryModule module;

	private final Provider<IMSDKCallBack> callBackProvider;

	public RepositoryModule_ProvideIMFileInfoCallbackFactory(RepositoryModule module,
			Provider<IMSDKCallBack> callBackProvider) {
		this.module = module;
		this.callBackProvider = callBackProvider;
	}

	@Override
	public IMFileInfoCallback get() {
		// Resolves IMSDKCallBack on each call. The message, security and CallbackFunction bindings
		// use the same dependency type, so sharing one object follows that provider's scope.
		return provideIMFileInfoCallback(module, callBackProvider.get());
	}

	public static RepositoryModule_ProvideIMFileInfoCallbackFactory create(RepositoryModule module,
			Provider<IMSDKCallBack> callBackProvider) {
		return new RepositoryModule_ProvideIMFileInfoCallbackFactory(module, callBackProvider);
	}

	public static IMFileInfoCallback provideIMFileInfoCallback(RepositoryModule instance, IMSDKCallBack callBack
	) {
		return Preconditions.checkNotNull(instance.provideIMFileInfoCallback(callBack), "Cannot return null from a non-@Nullable @Provides method");
	}
}
