/*
 * Mutable holder for server endpoints: imUrl and mxUrl as plain strings and the FastDFS address as
 * a ServerAddr object. Each field stays null until its setter runs, and toString prints all three,
 * showing null for unset ones.
 */
package com.ralvalor.im.common.cache.entity;

import com.ralvalor.im.common.network.entity.ServerAddr;

/**
 * Model-服务器对象
 *
 */
public class ServerEntity {
    private String imUrl;
    private String mxUrl;
    private ServerAddr fastDfsUrl;

    public String getImUrl() {
        return imUrl;
    }

    public void setImUrl(String imUrl) {
        this.imUrl = imUrl;
    }

    public String getMxUrl() {
        return mxUrl;
    }

    public void setMxUrl(String mxUrl) {
        this.mxUrl = mxUrl;
    }

    public ServerAddr getFastDfsUrl() {
        return fastDfsUrl;
    }

    public void setFastDfsUrl(ServerAddr fastDfsUrl) {
        this.fastDfsUrl = fastDfsUrl;
    }

    @Override
    public String toString() {
        return "ServerEntity{" +
                "imUrl='" + imUrl + '\'' +
                ", mxUrl='" + mxUrl + '\'' +
                ", fastDfsUrl=" + fastDfsUrl +
                '}';
    }
}
