/*
 * Provides the CallbackFunction binding from an IMSDKCallBack. get resolves IMSDKCallBack through
 * callBackProvider and passes it to RepositoryModule.provideCallbackFunction via the static
 * helper, which enforces a non-null result. The IMFileInfoCallback, IMMessageCallback and
 * IMSecurityCallback factories also take a provider of IMSDKCallBack. Whether these bindings share
 * one object therefore depends on how that provider is scoped.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.im.IMSDKCallBack;
import com.ralvalor.imsdk.callback.CallbackFunction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideCallbackFunctionFactory implements Factory<CallbackFunction> {
	private final RepositoryModule module;

	private final Provider<IMSDKCallBack> callBackProvider;

	public RepositoryModule_ProvideCallbackFunctionFactory(RepositoryModule module, Provider<IMSDKCallBack> callBackProvider) {
		this.module = module;
		this.callBackProvider = callBackProvider;
	}

	@Override
	public CallbackFunction get() {
		return provideCallbackFunction(module, callBackProvider.get());
	}

	public static RepositoryModule_ProvideCallbackFunctionFactory create(RepositoryModule module, Provider<IMSDKCallBack> callBackProvider
	) {
		return new RepositoryModule_ProvideCallbackFunctionFactory(module, callBackProvider);
	}

	public static CallbackFunction provideCallbackFunction(RepositoryModule instance, IMSDKCallBack callBack
	) {
		return Preconditions.checkNotNull(instance.provideCallbackFunction(callBack), "Cannot return null from a non-@Nullable @Provides method");
	}
}
