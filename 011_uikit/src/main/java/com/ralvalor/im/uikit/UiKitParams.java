/*
 * Holds the UI kit's settings (the account, a client id, an app id and a file-server address),
 * each read and replaced through plain getters and setters with no checks.
 */
package com.ralvalor.im.uikit;

import com.ralvalor.im.core.model.account.AccountBean;

public class UiKitParams {

    /**
     * Stays null, like clientId and fastDfsAddr, until its setter is called.
     */
    private AccountBean accountBean;

    private String clientId;

    /**
     * Starts as "atp"; setAppId overwrites it with any value, null included.
     */
    private String appId = "atp";

    private String fastDfsAddr;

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

    public String getFastDfsAddr() {
        return fastDfsAddr;
    }

    public void setFastDfsAddr(String fastDfsAddr) {
        this.fastDfsAddr = fastDfsAddr;
    }

    @Override
    public String toString() {
        // Prints only accountBean and clientId, so appId and fastDfsAddr do not show in logged
        // output.
        return "UiKitParams{" +
                "accountBean=" + accountBean +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
