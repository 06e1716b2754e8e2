package com.ralvalor.im.common.cache.interf;

/**
 * The kit's settings as the app ships them.
 */
public interface PropertyCache {
}
