/*
 * Dagger factory that asks EventModule for the BusProvider on each get() and turns a null result
 * into a NullPointerException with a message.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.base.eventbus.BusProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventModule_ProviderEventBusFactory
  implements Factory<BusProvider>
{
  private final EventModule module;

  public EventModule_ProviderEventBusFactory(EventModule module)
  {
    // Checked only when the JVM runs with assertions enabled.
    assert (module != null);
    this.module = module;
  }

  public BusProvider get()
  {
    return Preconditions.checkNotNull(this.module.providerEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BusProvider> create(EventModule module)
  {
    return new EventModule_ProviderEventBusFactory(module);
  }
}
