package jp.selrerex.businesschat.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Decoded images by file id, up to an eighth of the heap; the least recently used go first. */
public class MemoryCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public Bitmap get(String id) {
        return id == null ? null : cache.get(id);
    }

    public void put(String id, Bitmap bitmap) {
        if (id != null && bitmap != null) cache.put(id, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
