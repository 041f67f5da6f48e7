/*
 * Gets folder badge counts by wrapping the service identifier, the service host data and the
 * target folder into a request. The request goes to a client that the constructor obtains once
 * from the application's data access controller. cancel forwards to that same client.
 */
package jp.selrerex.android.mvp;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.badge.BadgeCountClient;
import jp.selrerex.common.data.badge.BadgeCountRequest;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.badge.BadgeCountService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.McopException;

/**
 * 業務ロジック
 */
public class BadgeCountInteractorImpl implements BadgeCountInteractor {
    private BadgeCountClient module;

    public BadgeCountInteractorImpl(SelrerexApplication application) {
        // The instance is registered under BadgeCountService but cast to BadgeCountClient, so an
        // object of any other type makes this cast throw ClassCastException.
        this.module = (BadgeCountClient) application.getDataAccessController().getInstance(BadgeCountService.class);
    }

    @Override
    public void cancel() {
        // Does nothing when no client is held.
        if (module != null) {
            module.cancel();
        }
    }

    @Override
    public BadgeCountResponse getBadgeCount(String service, ServiceItem serviceItem, FolderItem targetFolder)
            throws McopException {
        BadgeCountRequest request = new BadgeCountRequest(service, serviceItem, targetFolder);
        // Any McopException from the client reaches the caller unchanged.
        return this.module.getBadgeCount(request);
    }
}
