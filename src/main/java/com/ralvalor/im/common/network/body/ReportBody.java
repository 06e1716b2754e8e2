package com.ralvalor.im.common.network.body;

/**
 * Tells the settings server which push client reaches an account.
 */
public class ReportBody {
    /**
     * Gson writes these fields under their names, so renaming one changes the JSON the server
     * gets.
     */
    private String account;
    private String clientId;
    private String packageName;

    public ReportBody(String account, String clientId, String packageName) {
        this.account = account;
        this.clientId = clientId;
        this.packageName = packageName;
    }
}
