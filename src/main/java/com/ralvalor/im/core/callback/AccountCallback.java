package com.ralvalor.im.core.callback;

import com.ralvalor.im.core.model.account.AccountBean;

/**
 *
 * description：  联系人信息回调，根据账号获取联系人信息
 */
public interface AccountCallback {

    /**
     * 获取账号对应的model
     *
     * @param account :传递名称:useridentify
     * @return 账号对应的 {@link AccountBean}
     */
    AccountBean getAccount(String account);

}
