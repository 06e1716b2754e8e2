/*
 * An injectable MemoryDataStore with no state or behaviour of its own.
 */
package com.ralvalor.im.core.repository.impl.datasource;

import com.ralvalor.im.core.repository.interf.datasource.MemoryDataStore;

import javax.inject.Inject;

public class MemoryDataStoreImpl implements MemoryDataStore {
    @Inject
    public MemoryDataStoreImpl() {
    }
}
