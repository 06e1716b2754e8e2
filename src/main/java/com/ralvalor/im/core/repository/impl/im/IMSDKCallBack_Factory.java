/*
 * Dagger factory that builds an IMSDKCallBack from five injected dependencies: a DataMapper, an
 * IMProxyCallBack, a SecurityRepository, a UserCache and an OnEncryptCallback. Dagger obtains the
 * factory through create, then calls get, which resolves each provider and passes the results to
 * newInstance.
 */
package com.ralvalor.im.core.repository.impl.im;

import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.callback.OnEncryptCallback;
import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.im.core.repository.interf.SecurityRepository;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMSDKCallBack_Factory implements Factory<IMSDKCallBack> {
  private final Provider<DataMapper> mapperProvider;

  private final Provider<IMProxyCallBack> callBackProvider;

  private final Provider<SecurityRepository> repositoryProvider;

  private final Provider<UserCache> userCacheProvider;

  private final Provider<OnEncryptCallback> onEncryptCallbackProvider;

  public IMSDKCallBack_Factory(
      Provider<DataMapper> mapperProvider, Provider<IMProxyCallBack> callBackProvider,
      Provider<SecurityRepository> repositoryProvider, Provider<UserCache> userCacheProvider,
      Provider<OnEncryptCallback> onEncryptCallbackProvider) {
    this.mapperProvider = mapperProvider;
    this.callBackProvider = callBackProvider;
    this.repositoryProvider = repositoryProvider;
    this.userCacheProvider = userCacheProvider;
    this.onEncryptCallbackProvider = onEncryptCallbackProvider;
  }

  /**
   * Asks every provider for a value on each call and constructs a new IMSDKCallBack each time;
   * this class keeps no instance, so any single-instance behaviour has to come from the providers
   * it is given.
   */
  @Override
  public IMSDKCallBack get() {
    return newInstance(mapperProvider.get(), callBackProvider.get(), repositoryProvider.get(),
        userCacheProvider.get(), onEncryptCallbackProvider.get());
  }

  public static IMSDKCallBack_Factory create(
      Provider<DataMapper> mapperProvider, Provider<IMProxyCallBack> callBackProvider,
      Provider<SecurityRepository> repositoryProvider, Provider<UserCache> userCacheProvider,
      Provider<OnEncryptCallback> onEncryptCallbackProvider) {
    return new IMSDKCallBack_Factory(mapperProvider, callBackProvider, repositoryProvider,
        userCacheProvider, onEncryptCallbackProvider);
  }

  /**
   * Passes the five values straight to the IMSDKCallBack constructor in the same order, so a
   * change to that constructor must be reflected here and in get.
   */
  public static IMSDKCallBack newInstance(DataMapper mapper, IMProxyCallBack callBack,
      SecurityRepository repository, UserCache userCache, OnEncryptCallback onEncryptCallback) {
    return new IMSDKCallBack(mapper, callBack, repository, userCache, onEncryptCallback);
  }
}
