/*
 * Keeps one shared registry from thread ID to MessageCache, created lazily by getInstance and
 * emptied and dropped by clearInstance. getManager creates and registers an empty cache the first
 * time an ID is asked for, and returns that same cache on later calls.
 */
package jp.selrerex.msteam.data.cache2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class MessageCacheManager {
    private static MessageCacheManager instance;
    private final Map<Object, MessageCache> managerMap = new HashMap<>();

    private MessageCacheManager() {
    }

    /**
     * Caches already handed out stay usable, but the next getManager for the same ID returns a
     * new, empty cache.
     */
    public static void clearInstance() {
        if (null != instance) {
            instance.managerMap.clear();
        }
        instance = null;
    }

    private void createManager(Object key, MessageCache manager) {
        managerMap.put(key, manager);
    }

    public static MessageCacheManager getInstance() {
        if (null == instance) {
            synchronized (MessageCacheManager.class) {
                if (null == instance) {
                    instance = new MessageCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Equal thread IDs share one cache, so changes through one caller are visible to every other
     * holder.
     */
    public MessageCache getManager(String threadId) {
        MessageCache messageCache;
        if (managerMap.containsKey(threadId)) {
            Objects.requireNonNull(threadId);
            messageCache = managerMap.get(threadId);
        }
        else {
            messageCache = new MessageCache();
            createManager(threadId, messageCache);
        }
        return messageCache;
    }
}
