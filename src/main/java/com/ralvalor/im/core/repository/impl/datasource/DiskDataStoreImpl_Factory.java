/*
 * Dagger factory that builds DiskDataStoreImpl around a PreferencesUtil obtained from a Provider.
 * create only wraps that provider, and get() resolves it and passes it through newInstance to the
 * constructor.
 */
package com.ralvalor.im.core.repository.impl.datasource;

import com.ralvalor.im.common.persistent.PreferencesUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiskDataStoreImpl_Factory implements Factory<DiskDataStoreImpl> {
    private final Provider<PreferencesUtil> preferencesUtilProvider;

    public DiskDataStoreImpl_Factory(Provider<PreferencesUtil> preferencesUtilProvider) {
        this.preferencesUtilProvider = preferencesUtilProvider;
    }

    @Override
    public DiskDataStoreImpl get() {
        // A new DiskDataStoreImpl is created on every call. Any sharing of stored preferences
        // between instances comes from the PreferencesUtil the provider returns.
        return newInstance(preferencesUtilProvider.get());
    }

    public static DiskDataStoreImpl_Factory create(Provider<PreferencesUtil> preferencesUtilProvider) {
        return new DiskDataStoreImpl_Factory(preferencesUtilProvider);
    }

    /** Proxies {@link DiskDataStoreImpl#DiskDataStoreImpl}. */
    public static DiskDataStoreImpl newInstance(PreferencesUtil preferencesUtil) {
        return new DiskDataStoreImpl(preferencesUtil);
    }
}
