/*
 * Produces DiskDataStore instances for the dependency graph. create stores the DataStoreModule and
 * a DiskDataStoreImpl provider. get resolves the implementation through that provider and passes
 * it to the static provideDiskDataStore, which delegates to the module and checks the result for
 * null.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.datasource.DiskDataStoreImpl;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideDiskDataStoreFactory implements Factory<DiskDataStore> {
    private final DataStoreModule module;

    private final Provider<DiskDataStoreImpl> diskDataStoreProvider;

    public DataStoreModule_ProvideDiskDataStoreFactory(DataStoreModule module, Provider<DiskDataStoreImpl> diskDataStoreProvider) {
        this.module = module;
        this.diskDataStoreProvider = diskDataStoreProvider;
    }

    @Override
    public DiskDataStore get() {
        // No caching happens here: each call re-queries the provider, so sharing one
        // DiskDataStoreImpl relies on that provider being scoped.
        return provideDiskDataStore(module, diskDataStoreProvider.get());
    }

    public static DataStoreModule_ProvideDiskDataStoreFactory create(DataStoreModule module,
            Provider<DiskDataStoreImpl> diskDataStoreProvider) {
        return new DataStoreModule_ProvideDiskDataStoreFactory(module, diskDataStoreProvider);
    }

    public static DiskDataStore provideDiskDataStore(DataStoreModule instance, DiskDataStoreImpl diskDataStore) {
        return Preconditions.checkNotNull(instance.provideDiskDataStore(diskDataStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
