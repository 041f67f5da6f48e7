/*
 * Holds the common API result fields inherited from ApiResponse plus a BadgeModel, which is null
 * when the reply carried no counts.
 */
package jp.selrerex.common.data.badge;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.home.BadgeModel;

/**
 * The badge count of one service or folder.
 */
public class BadgeCountResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;
    private BadgeModel badgeModel;

    public BadgeModel getBadgeModel() {
        return badgeModel;
    }

    public void setBadgeModel(BadgeModel badgeModel) {
        this.badgeModel = badgeModel;
    }
}
