package jp.selrerex.common.data.badge;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * Asks the service's action file for the badge count of the service, or of one of its folders.
 */
public class BadgeCountRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;
    private final ServiceItem serviceItem;
    private final FolderItem folderItem;

    public BadgeCountRequest(String sessionId, ServiceItem serviceItem, FolderItem folderItem) {
        super(sessionId);
        this.serviceItem = serviceItem;
        this.folderItem = folderItem;
    }

    public ServiceItem getServiceItem() {
        return serviceItem;
    }

    /** null for the whole service */
    public FolderItem getFolderItem() {
        return folderItem;
    }
}
