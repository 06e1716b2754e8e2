/*
 * Holds what the logged-in account's own operations need: the cloud and disk stores, the user and
 * card caches, the data mapper and Gson. All of them are handed in through the injected
 * constructor.
 */
package com.ralvalor.im.core.repository.impl;

import com.google.gson.Gson;
import com.ralvalor.im.common.cache.interf.CardCache;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.model.message.mapper.DataMapper;
import com.ralvalor.im.core.repository.interf.UserOperateRepository;
import com.ralvalor.im.core.repository.interf.datasource.CloudDataStore;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import javax.inject.Inject;

/**
 * The account's own operations over its cloud and local settings.
 */
public class UserOperateImpl implements UserOperateRepository {
    private final CloudDataStore cloudDataStore;
    private final DiskDataStore diskDataStore;
    private final UserCache userCache;
    private final CardCache cardCache;
    private final DataMapper dataMapper;
    private final Gson gson;

    /**
     * The injector supplies every dependency, and the fields are final, so none of them can be
     * swapped after construction.
     */
    @Inject
    public UserOperateImpl(CloudDataStore cloudDataStore, DiskDataStore diskDataStore, UserCache userCache,
                           CardCache cardCache, DataMapper dataMapper, Gson gson) {
        this.cloudDataStore = cloudDataStore;
        this.diskDataStore = diskDataStore;
        this.userCache = userCache;
        this.cardCache = cardCache;
        this.dataMapper = dataMapper;
        this.gson = gson;
    }
}
