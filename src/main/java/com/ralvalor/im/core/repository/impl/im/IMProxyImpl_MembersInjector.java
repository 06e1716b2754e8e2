/*
 * Fills the threadExecutor and uiThread fields of an IMProxyImpl that already exists.
 * injectMembers() takes one value from each stored provider and passes it to a static setter that
 * writes the field directly. IMProxyImpl_Factory calls the same static setters after construction,
 * so both paths assign the fields the same way.
 */
package com.ralvalor.im.core.repository.impl.im;

import com.ralvalor.im.base.executor.ThreadExecutor;
import com.ralvalor.im.base.executor.UIThread;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IMProxyImpl_MembersInjector implements MembersInjector<IMProxyImpl> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<UIThread> uiThreadProvider;

  public IMProxyImpl_MembersInjector(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<UIThread> uiThreadProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.uiThreadProvider = uiThreadProvider;
  }

  public static MembersInjector<IMProxyImpl> create(
      Provider<ThreadExecutor> threadExecutorProvider, Provider<UIThread> uiThreadProvider) {
    return new IMProxyImpl_MembersInjector(threadExecutorProvider, uiThreadProvider);
  }

  @Override
  public void injectMembers(IMProxyImpl instance) {
    injectThreadExecutor(instance, threadExecutorProvider.get());
    injectUiThread(instance, uiThreadProvider.get());
  }

  @InjectedFieldSignature("com.ralvalor.im.core.repository.impl.im.IMProxyImpl.threadExecutor")
  public static void injectThreadExecutor(IMProxyImpl instance, ThreadExecutor threadExecutor) {
    // Direct field assignment, so the field must be reachable from this package. A null argument
    // is stored as is.
    instance.threadExecutor = threadExecutor;
  }

  @InjectedFieldSignature("com.ralvalor.im.core.repository.impl.im.IMProxyImpl.uiThread")
  public static void injectUiThread(IMProxyImpl instance, UIThread uiThread) {
    instance.uiThread = uiThread;
  }
}
