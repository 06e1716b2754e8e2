/*
 * Holds the values handed to IClient.init: an account bean, a client id, an app id, a push user
 * id, and a FastDfs address, user id and user secret. Each value has a plain getter and setter
 * with no checks, so any field may be null until it is set. The exception is appId, which starts
 * with a non-null default that stays until setAppId replaces it.
 */
package com.ralvalor.im.uikit;

import com.ralvalor.im.core.model.account.AccountBean;

/**
 *
 * Im的初始化参数
 */


public class UiKitParams {
    private AccountBean accountBean;

    private String clientId;

    /** 应用自定义的 appId */
    private String appId = "atp";
    /** 应用推送使用的userId */
    private String pushUserId;
    /** FastDfs地址 */
    private String fastDfsAddr;
    /** FastDfs用户Id */
    private String fastUserId;
    /** FastDfs用户密码 */
    private String fastUserSecret;

    public AccountBean getAccountBean() {
        return accountBean;
    }

    public void setAccountBean(AccountBean accountBean) {
        this.accountBean = accountBean;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPushUserId() {
        return pushUserId;
    }

    public void setPushUserId(String pushUserId) {
        this.pushUserId = pushUserId;
    }

    public String getFastDfsAddr() {
        return fastDfsAddr;
    }

    public void setFastDfsAddr(String fastDfsAddr) {
        this.fastDfsAddr = fastDfsAddr;
    }

    public String getFastUserId() {
        return fastUserId;
    }

    public void setFastUserId(String fastUserId) {
        this.fastUserId = fastUserId;
    }

    public String getFastUserSecret() {
        return fastUserSecret;
    }

    public void setFastUserSecret(String fastUserSecret) {
        this.fastUserSecret = fastUserSecret;
    }

    @Override
    public String toString() {
        // Only accountBean and clientId are written out, so appId, the push user id and the
        // FastDfs values never appear when this object is logged.
        return "UiKitParams{" +
                "accountBean=" + accountBean +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
