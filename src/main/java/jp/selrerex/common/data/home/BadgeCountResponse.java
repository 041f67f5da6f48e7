/*
 * Carries the badge entries parsed from a getBadgeCount reply alongside the common fields
 * inherited from ApiResponse.
 */
package jp.selrerex.common.data.home;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class BadgeCountResponse extends ApiResponse {

    /**
     * Starts as an empty list, so callers see no entries rather than null until a setter replaces
     * it.
     */
    private List<BadgeModel> badgeModel = new ArrayList<BadgeModel>();

    public BadgeCountResponse() {
        super();
    }

    public List<BadgeModel> getBadgeModel() {
        return badgeModel;
    }

    public void setBadgeModel(List<BadgeModel> badgeModel) {
        this.badgeModel = badgeModel;
    }
}
