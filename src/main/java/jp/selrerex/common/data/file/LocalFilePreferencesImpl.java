/*
 * Implements LocalFilePreferences by passing each call straight to a LocalDataStore, so values are
 * kept wherever that store keeps them.
 */
package jp.selrerex.common.data.file;

import java.util.List;

import jp.selrerex.common.data.localstore.LocalDataStore;
import jp.selrerex.common.data.localstore.LocalDataStoreImpl;

public class LocalFilePreferencesImpl
        implements LocalFilePreferences {
    /**
     * Each instance builds its own LocalDataStoreImpl; nothing here caches values, so reads
     * reflect what the store returns at call time.
     */
    private LocalDataStore prefs = new LocalDataStoreImpl();

    @Override
    public String getAuthKey() {
        return this.prefs.getAuthKey();
    }

    @Override
    public List<OfflineService> getOfflineService() {
        return this.prefs.getOfflineService();
    }

    @Override
    public String getUserIdForLocalFile() {
        return this.prefs.getUserIdForLocalFile();
    }

    @Override
    public void saveOfflineService(List<OfflineService> offlineServices) {
        this.prefs.saveOfflineService(offlineServices);
    }

    @Override
    public void saveUserIdForLocalFile(String userId) {
        this.prefs.saveUserIdForLocalFile(userId);
    }
}
