/*
 * Connects DataStoreModule.provideCloudDataStore to the dependency graph as a
 * Factory<CloudDataStore>. Control runs from get to cloudDataStoreProvider for a
 * CloudDataStoreImpl. It then goes to the static provideCloudDataStore, which calls the module and
 * enforces a non-null result. The factory holds no instance of its own, so repeated get calls
 * return whatever the provider and module produce each time.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.datasource.CloudDataStoreImpl;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideCloudDataStoreFactory implements Factory<CloudDataStore> {
    private final DataStoreModule module;

    private final Provider<CloudDataStoreImpl> cloudDataStoreProvider;

    public DataStoreModule_ProvideCloudDataStoreFactory(DataStoreModule module, Provider<CloudDataStoreImpl> cloudDataStoreProvider) {
        this.module = module;
        this.cloudDataStoreProvider = cloudDataStoreProvider;
    }

    @Override
    public CloudDataStore get() {
        return provideCloudDataStore(module, cloudDataStoreProvider.get());
    }

    public static DataStoreModule_ProvideCloudDataStoreFactory create(DataStoreModule module,
            Provider<CloudDataStoreImpl> cloudDataStoreProvider) {
        return new DataStoreModule_ProvideCloudDataStoreFactory(module, cloudDataStoreProvider);
    }

    public static CloudDataStore provideCloudDataStore(DataStoreModule instance, CloudDataStoreImpl cloudDataStore
    ) {
        // Fails fast with NullPointerException if the module method returns null.
        return Preconditions.checkNotNull(instance.provideCloudDataStore(cloudDataStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
