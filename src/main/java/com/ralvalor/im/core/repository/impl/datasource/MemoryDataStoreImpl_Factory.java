/*
 * Dagger factory for the dependency-free MemoryDataStoreImpl; get() constructs a new one on every
 * call.
 */
package com.ralvalor.im.core.repository.impl.datasource;

import dagger.internal.Factory;

public final class MemoryDataStoreImpl_Factory implements Factory<MemoryDataStoreImpl> {
    @Override
    public MemoryDataStoreImpl get() {
        return newInstance();
    }

    public static MemoryDataStoreImpl_Factory create() {
        // The factory itself holds no state, so create always returns the single instance the
        // holder class creates lazily on first use.
        return InstanceHolder.INSTANCE;
    }

    /** Proxies {@link MemoryDataStoreImpl#MemoryDataStoreImpl}. */
    public static MemoryDataStoreImpl newInstance() {
        return new MemoryDataStoreImpl();
    }

    private static final class InstanceHolder {
        private static final MemoryDataStoreImpl_Factory INSTANCE = new MemoryDataStoreImpl_Factory();
    }
}
