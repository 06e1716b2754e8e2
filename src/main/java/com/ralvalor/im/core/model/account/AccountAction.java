/*
 * Names four actions, one per constant: contact update, delete, group refresh and group
 * dissolution.
 */
package com.ralvalor.im.core.model.account;

public enum AccountAction {
    /**
     * 更新通讯录
     */
    ACTION_UPDATE,

    /**
     * 删除
     */
    ACTION_DELETE,

    /**
     * 群信息更新
     */
    ACTION_GROUP_REFRESH,

    /**
     * 群组解散
     */
    ACTION_GROUP_DISSOLUTION

}
