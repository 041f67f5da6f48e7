package jp.selrerex.android.appdata;

import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Offline mode is read and written on SelrerexApplication, so a change here is seen by every other
 * reader of the application.
 */
public class AppDataAccess implements DataAccess {
    private SelrerexApplication application = SelrerexApplication.getInstance();

    @Override
    public List<ServiceAccount> getAccountList() {
        // The cast is unchecked, so a stored list with another element type fails only when its
        // elements are read.
        return (List<ServiceAccount>) application.getGlobalObject("AccountList");
    }

    @Override
    public List<ServiceItem> getServiceList() {
        return (List<ServiceItem>) application.getGlobalObject("ServiceList");
    }

    @Override
    public boolean isOfflineMode() {
        return application.isOfflineMode();
    }

    @Override
    public void setOfflineMode(boolean isOffline) {
        application.setOfflineMode(isOffline);
    }
}
