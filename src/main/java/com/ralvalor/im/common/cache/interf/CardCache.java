package com.ralvalor.im.common.cache.interf;

/**
 * Cards (the account's identities on the IM server) known to the kit.
 */
public interface CardCache {
}
