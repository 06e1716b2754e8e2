/*
 * Holds the PropertyUtil it is injected with and adds no methods; PropertyCache itself declares
 * none.
 */
package com.ralvalor.im.common.cache.impl;

import com.ralvalor.im.common.cache.interf.PropertyCache;
import com.ralvalor.im.common.persistent.PropertyUtil;

import javax.inject.Inject;

public class PropertyCacheImpl implements PropertyCache {
    private final PropertyUtil propertyUtil;

    @Inject
    public PropertyCacheImpl(PropertyUtil propertyUtil) {
        this.propertyUtil = propertyUtil;
    }
}
