/*
 * Names two account kinds, TYPE_P2P and TYPE_P2G, for use as an enum type.
 */
package com.ralvalor.im.core.model.account;

public enum AccountType {
    TYPE_P2P,
    TYPE_P2G,
}
