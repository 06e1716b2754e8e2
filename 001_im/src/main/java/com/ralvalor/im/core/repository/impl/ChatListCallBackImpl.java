package com.ralvalor.im.core.repository.impl;

import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.core.repository.interf.ChatListCallBack;
import com.ralvalor.im.core.repository.interf.ProxyRepository;
import com.ralvalor.im.core.repository.interf.datasource.DiskDataStore;

import javax.inject.Inject;

/**
 * The chat screens' conversation over the repository and the local settings.
 */
public class ChatListCallBackImpl implements ChatListCallBack {
    private final ProxyRepository proxyRepository;
    private final DiskDataStore diskDataStore;
    private final UserCache userCache;

    @Inject
    public ChatListCallBackImpl(ProxyRepository proxyRepository, DiskDataStore diskDataStore, UserCache userCache) {
        this.proxyRepository = proxyRepository;
        this.diskDataStore = diskDataStore;
        this.userCache = userCache;
    }
}
