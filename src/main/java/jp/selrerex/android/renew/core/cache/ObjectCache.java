/*
 * Process-wide LRU cache mapping string keys to arbitrary objects, created on the first
 * getInstance call and reused afterwards.
 */
package jp.selrerex.android.renew.core.cache;

import android.util.LruCache;

public class ObjectCache extends LruCache<String, Object> {

    private static ObjectCache instance;

    private ObjectCache(int maxSize) {
        super(maxSize);
        instance = this;
    }

    public static ObjectCache getInstance() {
        if (instance != null) {
            return instance;
        }
        // With LruCache's default per-entry size of 1, this limit counts entries: 2 * 1024 * 1024
        // = 2,097,152.
        return new ObjectCache(2 * 1024 * 1024);
    }

    public void clearCache() {
        evictAll();
    }

    public void clearCacheForKey(String key) {
        remove(key);
    }

    public Object getCacheForKey(String key) {
        return get(key);
    }

    public boolean hasCacheFor(String key) {
        return getCacheForKey(key) != null;
    }
}
