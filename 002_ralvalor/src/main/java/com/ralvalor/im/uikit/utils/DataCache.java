/*
 * A process-wide key-to-object cache built on LruCache. It is reached through a lazily created
 * singleton, and least recently used entries are evicted when the cap is passed.
 */
package com.ralvalor.im.uikit.utils;

import android.util.LruCache;

public class DataCache {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DataCache mInstance;
    private LruCache<String, Object> mCache;

    private DataCache(){
        // LruCache's default sizeOf counts each entry as 1, so this caps the entry count. For
        // example, a 268435456-byte heap gives 33554432 entries.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8L);
        mCache = new LruCache<>(cacheSize);
    }

    public static DataCache getInstance() {
        if (mInstance == null) {
            synchronized (ImageCache.class) {
                if (mInstance == null)
                    mInstance = new DataCache();
            }
        }
        return mInstance;
    }

    public Object put(String key, Object value){
        // Returns the value previously stored under key, or null if there was none.
        return mCache.put(key, value);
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
