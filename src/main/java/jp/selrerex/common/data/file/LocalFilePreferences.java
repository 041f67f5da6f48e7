/*
 * Contract for local-file settings: the auth key, the saved offline service list and the user id
 * tied to local files.
 */
package jp.selrerex.common.data.file;

import java.util.List;

public interface LocalFilePreferences {
    String getAuthKey();

    List<OfflineService> getOfflineService();

    String getUserIdForLocalFile();

    void saveOfflineService(List<OfflineService> offlineServices);

    void saveUserIdForLocalFile(String userId);
}
