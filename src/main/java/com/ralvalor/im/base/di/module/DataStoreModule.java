/*
 * Supplies the IM client and the three data-store interfaces to RepositoryComponent; no method
 * carries a scope, so each injection point gets a fresh object.
 */
package com.ralvalor.im.base.di.module;

import android.content.Context;

import com.ralvalor.im.base.di.scope.Scoped;
import com.ralvalor.im.core.repository.impl.datasource.CloudDataStoreImpl;
import com.ralvalor.im.core.repository.impl.datasource.DiskDataStoreImpl;
import com.ralvalor.im.core.repository.impl.datasource.MemoryDataStoreImpl;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;
import com.ralvalor.im.core.repository.interf.datasource.MemoryDataStore;
import com.ralvalor.imsdk.ImClient;

import dagger.Module;
import dagger.Provides;

@Module
public class DataStoreModule {
    /**
     * Builds the SDK client on the application-qualified context, creating a new ImClient each
     * time one is requested.
     */
    @Provides
    ImClient provideImClient(@Scoped("application") Context context) {
        return new ImClient(context);
    }

    /**
     * Each store provider returns its parameter unchanged, which maps the interface onto the impl
     * built by that impl's injectable constructor.
     */
    @Provides
    CloudDataStore provideCloudDataStore(CloudDataStoreImpl cloudDataStore) {
        return cloudDataStore;
    }

    @Provides
    DiskDataStore provideDiskDataStore(DiskDataStoreImpl diskDataStore) {
        return diskDataStore;
    }

    @Provides
    MemoryDataStore provideMemoryDataStore(MemoryDataStoreImpl memoryDataStore) {
        return memoryDataStore;
    }
}
