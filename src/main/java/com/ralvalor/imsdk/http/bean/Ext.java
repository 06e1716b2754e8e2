package com.ralvalor.imsdk.http.bean;

/**
 * Extension of a reply: the client flag id that the request carried.
 */
public class Ext {
    /**
     * There is no setter; the value comes only from a parsed reply.
     */
    private String flagid;

    public String getFlagid() {
        return flagid;
    }
}
