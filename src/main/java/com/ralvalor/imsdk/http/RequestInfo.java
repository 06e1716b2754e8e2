/*
 * Immutable description of one receipt-service post. It is handed back unchanged to IPostCallback,
 * so the caller can tell which post finished and, through the tag, which stored row it concerns.
 */
package com.ralvalor.imsdk.http;

import com.ralvalor.imsdk.constant.internal.HttpApiConstant.IMRequestType;

/**
 * A request to the read-receipt service. The tag names the stored row the request is about.
 */
public class RequestInfo {
    private final IMRequestType type;
    private final String json;
    private final long tag;
    private final String ticket;

    public RequestInfo(IMRequestType type, String json, long tag, String ticket) {
        this.type = type;
        this.json = json;
        this.tag = tag;
        this.ticket = ticket;
    }

    public IMRequestType getType() {
        return type;
    }

    public String getJson() {
        return json;
    }

    public long getTag() {
        return tag;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * The ticket is left out of this text.
     */
    @Override
    public String toString() {
        return "RequestInfo{type=" + type + ", tag=" + tag + ", json=" + json + '}';
    }
}
