/*
 * Keeps the logged-in account in memory and answers whether an account is the current one. That
 * answer also selects the wording of the recalled-message notice. It also records a percentage per
 * message id.
 */
package com.ralvalor.im.common.cache.impl;

import android.text.TextUtils;

import com.ralvalor.im.common.cache.entity.UserEntity;
import com.ralvalor.im.common.cache.interf.UserCache;
import com.ralvalor.im.common.utils.CommonTool;
import com.ralvalor.im.core.config.ConstDef;
import com.ralvalor.im.core.model.account.AccountBean;
import com.ralvalor.im.core.proxy.IMUiKitProxyImpl;
import com.ralvalor.im.uikit.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class UserCacheImpl implements UserCache {
    /**
     * Volatile, so an entity put on one thread is seen by readers on others; it is replaced whole,
     * never changed in place here.
     */
    private volatile UserEntity entity;
    /**
     * Thread-safe map from message id to percent; putting the same id again overwrites the earlier
     * value.
     */
    private final Map<Long, Integer> progress = new ConcurrentHashMap<>();

    @Inject
    public UserCacheImpl() {
    }

    @Override
    public void put(UserEntity entity) {
        this.entity = entity;
    }

    @Override
    public UserEntity get() {
        return entity;
    }

    @Override
    public boolean isMine(String account) {
        // False while no account has been put; TextUtils.equals also treats two nulls as equal.
        return entity != null && TextUtils.equals(entity.getAccount(), account);
    }

    @Override
    public String getImRecallMsg(String account, String groupId) {
        if (isMine(account)) {
            return CommonTool.getString(R.string.im_uikit_recall_self);
        }
        // Other accounts are looked up as one-to-one contacts. A missing bean or empty display
        // name falls back to the raw account: account "bob" with no name formats the other-user
        // text with "bob".
        AccountBean bean = IMUiKitProxyImpl.getInstance().getAccount(account, ConstDef.CHAT_TYPE_P2P);
        String name = bean == null || TextUtils.isEmpty(bean.getDisplayName()) ? account : bean.getDisplayName();
        return String.format(CommonTool.getString(R.string.im_uikit_recall_other), name);
    }

    @Override
    public void putProgress(long msgId, int percent) {
        progress.put(msgId, percent);
    }

    @Override
    public void removeProgress(long msgId) {
        progress.remove(msgId);
    }
}
