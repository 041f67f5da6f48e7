/*
 * Keeps one shared registry that maps a key to a ChatListCache, creating an empty cache the first
 * time a key is asked for and handing back that same object on later calls. getInstance builds the
 * registry lazily. clearInstance empties it and drops it, so the next getInstance starts with no
 * caches. The three string constants are ready-made keys for getManager.
 */
package jp.selrerex.msteam.data.cache2;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class ChatCacheManager {
    public static final String ALL_CHAT_KEY = "all_chat_key";
    public static final String GROUP_CHAT_KEY = "group_chat_key";
    public static final String PRIVATE_CHAT_KEY = "private_chat_key";

    private static ChatCacheManager instance;
    /**
     * Keys are matched by equals and hashCode, so equal keys of any type share one cache.
     */
    private final Map<Object, ChatListCache> managerMap = new HashMap<>();

    private ChatCacheManager() {
    }

    /**
     * Caches already handed out stay usable by whoever holds them, but the manager no longer knows
     * them: a later getManager with the same key builds a new, empty cache.
     */
    public static void clearInstance() {
        if (null != instance) {
            instance.managerMap.clear();
        }
        instance = null;
    }

    private void createManager(Object key, ChatListCache manager) {
        managerMap.put(key, manager);
    }

    public static ChatCacheManager getInstance() {
        if (null == instance) {
            synchronized (ChatCacheManager.class) {
                if (null == instance) {
                    instance = new ChatCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Two calls with equal keys return the same object, so changes made through one caller are
     * seen by the other.
     */
    public ChatListCache getManager(Object key) {
        ChatListCache chatListCache;
        if (managerMap.containsKey(key)) {
            Objects.requireNonNull(key);
            chatListCache = managerMap.get(key);
        }
        else {
            chatListCache = new ChatListCache();
            createManager(key, chatListCache);
        }
        return chatListCache;
    }
}
