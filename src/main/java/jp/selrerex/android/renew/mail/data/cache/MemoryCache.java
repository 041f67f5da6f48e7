/*
 * Process-wide LRU cache of objects keyed by string; getInstance builds it on the first call, and
 * the constructor's write to the static field makes later calls reuse that same cache.
 */
package jp.selrerex.android.renew.mail.data.cache;

import android.util.LruCache;

public class MemoryCache extends LruCache<String, Object> {
    private static MemoryCache instance;

    private MemoryCache(int maxSize) {
        super(maxSize);
        instance = this;
    }

    public static MemoryCache getInstance() {
        // 2 MB cache, created on first use
        return instance == null ? new MemoryCache(2 * 1024 * 1024) : instance;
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

    /**
     * LruCache never stores null values, so null here means the key has no entry.
     */
    public boolean hasCacheFor(String key) {
        return getCacheForKey(key) != null;
    }
}
