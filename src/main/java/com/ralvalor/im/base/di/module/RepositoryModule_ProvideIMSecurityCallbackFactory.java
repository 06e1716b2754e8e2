/*
 * Supplies IMSecurityCallback to the graph by resolving an IMSDKCallBack from callbackProvider and
 * handing it to RepositoryModule.provideIMSecurityCallback. The static provideIMSecurityCallback
 * wraps that call in a null check that throws NullPointerException with a fixed message.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.im.IMSDKCallBack;
import com.ralvalor.imsdk.callback.IMSecurityCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideIMSecurityCallbackFactory implements Factory<IMSecurityCallback> {
	private final RepositoryModule module;

	private final Provider<IMSDKCallBack> callbackProvider;

	public RepositoryModule_ProvideIMSecurityCallbackFactory(RepositoryModule module, Provider<IMSDKCallBack> callbackProvider) {
		this.module = module;
		this.callbackProvider = callbackProvider;
	}

	@Override
	public IMSecurityCallback get() {
		// Queries the provider on every call. The message, file-info and CallbackFunction
		// factories resolve the same IMSDKCallBack type, so one shared object exists only if that
		// provider is scoped.
		return provideIMSecurityCallback(module, callbackProvider.get());
	}

	public static RepositoryModule_ProvideIMSecurityCallbackFactory create(RepositoryModule module,
			Provider<IMSDKCallBack> callbackProvider) {
		return new RepositoryModule_ProvideIMSecurityCallbackFactory(module, callbackProvider);
	}

	public static IMSecurityCallback provideIMSecurityCallback(RepositoryModule instance,
			IMSDKCallBack callback) {
		return Preconditions.checkNotNull(instance.provideIMSecurityCallback(callback), "Cannot return null from a non-@Nullable @Provides method");
	}
}
