/*
 * Groups an account, session id, session type and flag, all private, behind one no-argument
 * constructor.
 */
package com.ralvalor.im.core.model.param;

public class NoDisturbParam {
    private String account;
    private String sessionId;
    private int sessionType;
    private String sessionFlag;

    public NoDisturbParam() {
    }
    
}
