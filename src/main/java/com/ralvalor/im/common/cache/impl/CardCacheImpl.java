/*
 * Injectable CardCache with no state or behaviour of its own.
 */
package com.ralvalor.im.common.cache.impl;

import com.ralvalor.im.common.cache.interf.CardCache;

import javax.inject.Inject;

public class CardCacheImpl implements CardCache {
    @Inject
    public CardCacheImpl() {
    }
}
