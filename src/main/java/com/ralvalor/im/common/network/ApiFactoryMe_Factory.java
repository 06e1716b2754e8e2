/*
 * Builds ApiFactoryMe from a RestAdapterMe, the last step of the network chain shown here:
 * OkHttpsClientMe feeds RestAdapterMe, which feeds ApiFactoryMe.
 */
package com.ralvalor.im.common.network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiFactoryMe_Factory implements Factory<ApiFactoryMe> {
  private final Provider<RestAdapterMe> restAdapterMeProvider;

  public ApiFactoryMe_Factory(Provider<RestAdapterMe> restAdapterMeProvider) {
    this.restAdapterMeProvider = restAdapterMeProvider;
  }

  @Override
  public ApiFactoryMe get() {
    // A RestAdapterMe is requested from the provider on each get(), so sharing depends on that
    // provider's binding.
    return newInstance(restAdapterMeProvider.get());
  }

  public static ApiFactoryMe_Factory create(Provider<RestAdapterMe> restAdapterMeProvider) {
    return new ApiFactoryMe_Factory(restAdapterMeProvider);
  }

  /**
   * Lets callers pass a RestAdapterMe directly without any provider.
   */
  public static ApiFactoryMe newInstance(RestAdapterMe restAdapterMe) {
    return new ApiFactoryMe(restAdapterMe);
  }
}
