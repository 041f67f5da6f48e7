/*
 * Keeps one process-wide object that maps integer ids to LocalFileHolder instances. Every caller
 * asking for the same id shares one controller and presenter pair.
 */
package jp.selrerex.android.localfile;

import java.util.HashMap;
import java.util.Map;

public class LocalFileServiceProviders {
    /**
     * Null until the first getInstance call creates it, and kept after that.
     */
    private static LocalFileServiceProviders Instance = null;
    private Map<Integer, LocalFileHolder> localFileServiceProviderMap = new HashMap<>();

    private LocalFileServiceProviders() {
    }

    public static LocalFileServiceProviders getInstance() {
        if (Instance == null) {
            Instance = new LocalFileServiceProviders();
        }
        return Instance;
    }

    // One holder per id, created on first request and reused afterwards
    public LocalFileHolder getLocalFileServiceProvider(int id) {
        // An id never seen before gets a fresh holder, which builds its own component.
        if (this.localFileServiceProviderMap.containsKey(id)) {
            return this.localFileServiceProviderMap.get(id);
        }
        LocalFileHolder localFileHolder = new LocalFileHolder();
        this.localFileServiceProviderMap.put(id, localFileHolder);
        return localFileHolder;
    }
}
