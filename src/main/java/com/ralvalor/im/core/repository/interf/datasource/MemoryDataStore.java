package com.ralvalor.im.core.repository.interf.datasource;

/**
 * Data the kit keeps in memory only.
 */
public interface MemoryDataStore {
}
