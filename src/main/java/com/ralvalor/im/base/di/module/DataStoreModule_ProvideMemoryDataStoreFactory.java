/*
 * Provides MemoryDataStore to the dependency graph as a Factory. get pulls a MemoryDataStoreImpl
 * from memoryDataStoreProvider and passes it, with the DataStoreModule, to the static
 * provideMemoryDataStore. That method invokes the module and throws NullPointerException on a null
 * result.
 */
package com.ralvalor.im.base.di.module;

import com.ralvalor.im.core.repository.impl.datasource.MemoryDataStoreImpl;
import com.ralvalor.im.core.repository.interf.datasource.MemoryDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideMemoryDataStoreFactory implements Factory<MemoryDataStore> {
    private final DataStoreModule module;

    private final Provider<MemoryDataStoreImpl> memoryDataStoreProvider;

    public DataStoreModule_ProvideMemoryDataStoreFactory(DataStoreModule module, Provider<MemoryDataStoreImpl> memoryDataStoreProvider) {
        this.module = module;
        this.memoryDataStoreProvider = memoryDataStoreProvider;
    }

    @Override
    public MemoryDataStore get() {
        // Each call is a new lookup: if the provider is unscoped, two injections receive two
        // separate MemoryDataStoreImpl objects.
        return provideMemoryDataStore(module, memoryDataStoreProvider.get());
    }

    public static DataStoreModule_ProvideMemoryDataStoreFactory create(DataStoreModule module,
            Provider<MemoryDataStoreImpl> memoryDataStoreProvider) {
        return new DataStoreModule_ProvideMemoryDataStoreFactory(module, memoryDataStoreProvider);
    }

    public static MemoryDataStore provideMemoryDataStore(DataStoreModule instance, MemoryDataStoreImpl memoryDataStore) {
        // Static so the null-checked module call is usable without building a factory.
        return Preconditions.checkNotNull(instance.provideMemoryDataStore(memoryDataStore), "Cannot return null from a non-@Nullable @Provides method");
    }
}
