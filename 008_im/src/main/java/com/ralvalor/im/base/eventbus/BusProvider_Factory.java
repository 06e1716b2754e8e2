/*
 * Dagger factory that builds a new BusProvider on every get(), with no shared instance.
 */
package com.ralvalor.im.base.eventbus;

import dagger.internal.Factory;

public enum BusProvider_Factory
        implements Factory<BusProvider> {
    INSTANCE;

    public BusProvider get() {
        return new BusProvider();
    }

    public static Factory<BusProvider> create() {
        return INSTANCE;
    }
}
