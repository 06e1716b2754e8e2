/*
 * Builds IMProxyImpl objects for Dagger from fourteen stored providers. get() resolves twelve of
 * them and hands the values, in order, to the IMProxyImpl constructor through newInstance(). It
 * then resolves the ThreadExecutor and UIThread providers and writes them into the new object's
 * fields through IMProxyImpl_MembersInjector. The constructor therefore runs before those two
 * fields receive their injected values, so code inside it cannot see them. create() only wraps the
 * providers, and nothing is resolved until get() is called.
 */
package com.ralvalor.im.core.repository.impl.im;

import android.content.Context;

import com.ralvalor.im.base.executor.ThreadExecutor;
import com.ralvalor.im.base.executor.UIThread;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.ConfigCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.imsdk.ImClient;
import com.ralvalor.imsdk.callback.CallbackFunction;
import com.ralvalor.imsdk.callback.IMFileInfoCallback;
import com.ralvalor.imsdk.callback.IMMessageCallback;
import com.ralvalor.imsdk.callback.IMSecurityCallback;
import com.ralvalor.imsdk.callback.IMSessionCallback;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMProxyImpl_Factory implements Factory<IMProxyImpl> {
  /**
   * Each field holds a provider, not a value. Values are fetched again on every get(), so the
   * providers' own scoping decides whether a dependency is shared between instances.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ImClient> imClientProvider;

  private final Provider<CardCache> cardCacheProvider;

  private final Provider<ConfigCache> configCacheProvider;

  private final Provider<UserCache> userCacheProvider;

  private final Provider<DataMapper> mapperProvider;

  private final Provider<CallbackFunction> callbackFunctionProvider;

  private final Provider<IMFileInfoCallback> imFileInfoCallbackProvider;

  private final Provider<IMMessageCallback> imMessageCallbackProvider;

  private final Provider<IMSessionCallback> imSessionCallbackProvider;

  private final Provider<IMSecurityCallback> imSecurityCallbackProvider;

  private final Provider<CommonTool> commonToolProvider;

  /**
   * These last two providers feed field injection rather than the constructor. They are read only
   * in get(), after the instance exists.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<UIThread> uiThreadProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory creates no
   * dependency.
   */
  public IMProxyImpl_Factory(Provider<Context> contextProvider,
      Provider<ImClient> imClientProvider, Provider<CardCache> cardCacheProvider,
      Provider<ConfigCache> configCacheProvider, Provider<UserCache> userCacheProvider,
      Provider<DataMapper> mapperProvider,
      Provider<CallbackFunction> callbackFunctionProvider,
      Provider<IMFileInfoCallback> imFileInfoCallbackProvider,
      Provider<IMMessageCallback> imMessageCallbackProvider,
      Provider<IMSessionCallback> imSessionCallbackProvider,
      Provider<IMSecurityCallback> imSecurityCallbackProvider,
      Provider<CommonTool> commonToolProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<UIThread> uiThreadProvider) {
    this.contextProvider = contextProvider;
    this.imClientProvider = imClientProvider;
    this.cardCacheProvider = cardCacheProvider;
    this.configCacheProvider = configCacheProvider;
    this.userCacheProvider = userCacheProvider;
    this.mapperProvider = mapperProvider;
    this.callbackFunctionProvider = callbackFunctionProvider;
    this.imFileInfoCallbackProvider = imFileInfoCallbackProvider;
    this.imMessageCallbackProvider = imMessageCallbackProvider;
    this.imSessionCallbackProvider = imSessionCallbackProvider;
    this.imSecurityCallbackProvider = imSecurityCallbackProvider;
    this.commonToolProvider = commonToolProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.uiThreadProvider = uiThreadProvider;
  }

  @Override
  public IMProxyImpl get() {
    // The argument order must match newInstance's parameter list, which forwards the values by
    // position to the IMProxyImpl constructor.
    IMProxyImpl instance = newInstance(contextProvider.get(), imClientProvider.get(), cardCacheProvider.get(), configCacheProvider.get(), userCacheProvider.get(), mapperProvider.get(), callbackFunctionProvider.get(), imFileInfoCallbackProvider.get(), imMessageCallbackProvider.get(), imSessionCallbackProvider.get(), imSecurityCallbackProvider.get(), commonToolProvider.get());
    // Field injection follows construction. The executor is written before the UI thread, and both
    // are set before the instance is returned.
    IMProxyImpl_MembersInjector.injectThreadExecutor(instance, threadExecutorProvider.get());
    IMProxyImpl_MembersInjector.injectUiThread(instance, uiThreadProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the fourteen providers in the same order the constructor takes
   * them. Nothing is resolved here.
   */
  public static IMProxyImpl_Factory create(Provider<Context> contextProvider,
      Provider<ImClient> imClientProvider, Provider<CardCache> cardCacheProvider,
      Provider<ConfigCache> configCacheProvider, Provider<UserCache> userCacheProvider,
      Provider<DataMapper> mapperProvider,
      Provider<CallbackFunction> callbackFunctionProvider,
      Provider<IMFileInfoCallback> imFileInfoCallbackProvider,
      Provider<IMMessageCallback> imMessageCallbackProvider,
      Provider<IMSessionCallback> imSessionCallbackProvider,
      Provider<IMSecurityCallback> imSecurityCallbackProvider,
      Provider<CommonTool> commonToolProvider, Provider<ThreadExecutor> threadExecutorProvider,
      Provider<UIThread> uiThreadProvider) {
    return new IMProxyImpl_Factory(contextProvider, imClientProvider, cardCacheProvider, configCacheProvider, userCacheProvider, mapperProvider, callbackFunctionProvider, imFileInfoCallbackProvider, imMessageCallbackProvider, imSessionCallbackProvider, imSecurityCallbackProvider, commonToolProvider, threadExecutorProvider, uiThreadProvider);
  }

  /**
   * Builds an IMProxyImpl from ready values. This method does not set threadExecutor or uiThread;
   * get() does that afterwards through the members injector.
   */
  public static IMProxyImpl newInstance(Context context, ImClient imClient,
      CardCache cardCache, ConfigCache configCache, UserCache userCache, DataMapper mapper,
      CallbackFunction callbackFunction, IMFileInfoCallback imFileInfoCallback,
      IMMessageCallback imMessageCallback, IMSessionCallback imSessionCallback,
      IMSecurityCallback imSecurityCallback, CommonTool commonTool) {
    return new IMProxyImpl(context, imClient, cardCache, configCache, userCache, mapper, callbackFunction, imFileInfoCallback, imMessageCallback, imSessionCallback, imSecurityCallback, commonTool);
  }
}
