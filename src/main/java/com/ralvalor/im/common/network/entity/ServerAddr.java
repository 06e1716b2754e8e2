/*
 * Wraps one server address string; toString returns it unchanged, so the object can stand in
 * wherever its text is concatenated.
 */
package com.ralvalor.im.common.network.entity;

/**
 * A server's address, e.g. "http://127.0.0.1:8080/".
 */
public class ServerAddr {
    private String address;

    public ServerAddr(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return address;
    }
}
