package jp.selrerex.android.appdata;

import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Read and write access to app-wide state: the account list, the service list and the offline-mode
 * flag.
 */
public interface DataAccess {
    /**
     * Get the account list
     *
     * @return The account list
     */
    List<ServiceAccount> getAccountList();

    /**
     * Get the service list
     *
     * @return The service list
     */
    List<ServiceItem> getServiceList();

    /**
     * Get the offline mode
     *
     * @return If true, the offline mode is set.
     */
    boolean isOfflineMode();

    /**
     * Set the offline mode
     *
     * @param isOffline If true, set the offline mode.
     */
    void setOfflineMode(boolean isOffline);
}
