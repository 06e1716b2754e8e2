package com.ralvalor.im.core.utils;

import android.util.LruCache;

/**
 * Process-wide key/value cache with least-recently-used eviction.
 */
public class DataCache {
    private LruCache<String,Object> mCache;

    private DataCache(){
        // Without a sizeOf override each entry counts as 1, so this caps the entry count: a 256 MB
        // heap allows 33,554,432 entries.
        mCache = new LruCache<String, Object>((int) (Runtime.getRuntime().maxMemory() / 8));
    }

    /**
     * Built on first getInstance call, via class loading.
     */
    private static class SingletonInstance {
        private static final DataCache mInstance = new DataCache();
    }

    public static DataCache getInstance(){
        return SingletonInstance.mInstance;
    }

    /**
     * Returns the value previously under key, or null.
     */
    public Object put(String key,Object value){
        return mCache.put(key,value);
    }

    public Object get(String key){
        return mCache.get(key);
    }

    public void clearAll(){
        if(mCache != null){
            mCache.evictAll();
        }
    }
}
