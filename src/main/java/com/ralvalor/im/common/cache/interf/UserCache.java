package com.ralvalor.im.common.cache.interf;

import com.ralvalor.im.common.cache.entity.UserEntity;

/**
 * 对用户信息相关的操作接口
 */
public interface UserCache {
    /**
     * Description:保存UserEntity到内存中
     * @param entity
     */
    void put(UserEntity entity);

    /**
     * 获取当前用户对象
     *
     * @return : {@link UserEntity}
     */
    UserEntity get();

    /**
     * 判断account是不是自己的
     *
     * @param account ：要判断的account
     * @return : boolean    true:自己的account. false：不是
     */
    boolean isMine(String account);

    /**
     * The notice that replaces a recalled message of account, e.g. "You recalled a message".
     */
    String getImRecallMsg(String account, String groupId);

    /**
     * Keeps how far the file of a message got, in percent.
     */
    void putProgress(long msgId, int percent);

    void removeProgress(long msgId);
}
