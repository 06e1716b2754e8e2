/*
 * Carries the account and connection values a host hands to IClient.init, as plain get/set pairs
 * with no validation. appId and ifEncrypt start with preset defaults, while every other field
 * stays null until its setter runs.
 */
package com.ralvalor.im.uikit;

import com.ralvalor.im.core.model.account.AccountBean;

public class UiKitParams {
    // im
    private AccountBean accountBean;
    private String clientId;
    /**
     * Kept if setAppId is never called; passing null to the setter replaces it with null.
     */
    private String appId = "atp";
    private String pushUserId;
    /**
     * This address, fastUserId and fastUserSecret are only stored and returned here; nothing in
     * this class reads them.
     */
    private String fastDfsAddr;
    private String fastUserId;
    private String fastUserSecret;
    /**
     * The encryption switch is stored as a String, not a boolean, and defaults to "false", so
     * readers compare text rather than test a flag.
     */
    private String ifEncrypt = "false";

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

    public String getIfEncrypt() {
        return ifEncrypt;
    }

    public void setIfEncrypt(String ifEncrypt) {
        this.ifEncrypt = ifEncrypt;
    }

    @Override
    public String toString() {
        // Only accountBean and clientId appear in the output; appId, pushUserId, the three fast
        // fields including fastUserSecret, and ifEncrypt are left out.
        return "UiKitParams{" +
                "accountBean=" + accountBean +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
