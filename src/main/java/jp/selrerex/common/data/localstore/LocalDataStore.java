/*
 * Declares local storage for the auth key, context URI, the user id used for local files and the
 * offline service list.
 */
package jp.selrerex.common.data.localstore;

import java.util.List;

import jp.selrerex.common.data.file.OfflineService;

public interface LocalDataStore {
    String getAuthKey();
    String getContextUri();
    String getUserIdForLocalFile();
    void saveOfflineService(List<OfflineService> offlineServices);
    List<OfflineService> getOfflineService();
    void saveUserIdForLocalFile(String userId);
}
