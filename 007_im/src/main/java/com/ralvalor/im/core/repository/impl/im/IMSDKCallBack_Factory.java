/*
 * Dagger factory for IMSDKCallBack. It holds one provider for each constructor argument; on each
 * get() it asks all three for a value and builds a new instance, so nothing is cached here.
 */
package com.ralvalor.im.core.repository.impl.im;

import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.im.core.repository.interf.SecurityRepository;
import com.ralvalor.im.core.repository.interf.im.IMProxyCallBack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IMSDKCallBack_Factory implements Factory<IMSDKCallBack> {
  private final Provider<DataMapper> mapperProvider;
  private final Provider<IMProxyCallBack> callBackProvider;
  private final Provider<SecurityRepository> repositoryProvider;

  public IMSDKCallBack_Factory(
      Provider<DataMapper> mapperProvider, Provider<IMProxyCallBack> callBackProvider, Provider<SecurityRepository> repositoryProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later in get().
    assert mapperProvider != null;
    this.mapperProvider = mapperProvider;
    assert callBackProvider != null;
    this.callBackProvider = callBackProvider;  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IMSDKCallBack get() {  
    return new IMSDKCallBack(mapperProvider.get(), callBackProvider.get(), repositoryProvider.get());
  }

  public static Factory<IMSDKCallBack> create(
      Provider<DataMapper> mapperProvider, Provider<IMProxyCallBack> callBackProvider, Provider<SecurityRepository> repositoryProvider) {  
    // Static entry point that only wraps the three providers in a new factory.
    return new IMSDKCallBack_Factory(mapperProvider, callBackProvider, repositoryProvider);
  }
}
