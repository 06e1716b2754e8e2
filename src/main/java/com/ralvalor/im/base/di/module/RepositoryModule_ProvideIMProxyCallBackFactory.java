/*
 * Supplies IMProxyCallBack to the graph from an IMProxyCallBackImpl. get resolves the
 * implementation via callBackProvider and passes it to the static provideIMProxyCallBack. That
 * method calls RepositoryModule.provideIMProxyCallBack and rejects null with a
 * NullPointerException.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.im.IMProxyCallBackImpl;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideIMProxyCallBackFactory implements Factory<IMProxyCallBack> {
	private final RepositoryModule module;

	private final Provider<IMProxyCallBackImpl> callBackProvider;

	/**
	 * Unlike the CallbackFunction and IM*Callback factories, this one depends on
	 * IMProxyCallBackImpl rather than IMSDKCallBack.
	 */
	public RepositoryModule_ProvideIMProxyCallBackFactory(RepositoryModule module, Provider<IMProxyCallBackImpl> callBackProvider) {
		this.module = module;
		this.callBackProvider = callBackProvider;
	}

	@Override
	public IMProxyCallBack get() {
		// No caching here: each call queries the provider again.
		return provideIMProxyCallBack(module, callBackProvider.get());
	}

	public static RepositoryModule_ProvideIMProxyCallBackFactory create(RepositoryModule module,
			Provider<IMProxyCallBackImpl> callBackProvider) {
		return new RepositoryModule_ProvideIMProxyCallBackFactory(module, callBackProvider);
	}

	public static IMProxyCallBack provideIMProxyCallBack(RepositoryModule instance, IMProxyCallBackImpl callBack
	) {
		return Preconditions.checkNotNull(instance.provideIMProxyCallBack(callBack), "Cannot return null from a non-@Nullable @Provides method");
	}
}
