/*
 * Defines the contract between the main screen and its presenter. MainView receives results as
 * callbacks: available functions, search data, team and private badge counts, reset outcomes,
 * errors and loading state. MainPresenterContract lists the requests the view can start, and most
 * of them are answered through a success or error callback on the view rather than a return value.
 */
package jp.selrerex.msteam.presentation.ui.main;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;

public interface MSTMainContract {

  interface MainView extends PresenterContracts.OAuthErrorView {

    void onGetAvailableFunctionSuccess(ServiceResponse response, ServiceItem serviceItem);

    void updateData(SearchResponse searchResponse);

    /**
     * badgeCount is display text; the presenter passes an empty string when there is no count of 1
     * or more.
     */
    void getTeamBadgeCountSuccess(String badgeCount);

    void getTeamBadgeCountError();

    /**
     * Carries no value, because the counts stay in the presenter and are read back through
     * getBadgeCount.
     */
    void getPrivateBadgeCountSuccess();

    void getPrivateBadgeCountError();

    void showError(String title, String message);

    void showLoading();

    void hideLoading();

    void onResetAllBadgeCountSuccess();

    void onResetAllBadgeCountError();
  }

  interface MainPresenterContract extends PresenterContracts.PresenterView<MainView> {
    void getData();

    void getAvailableFunction(String mailboxId, ServiceItem serviceItem);

    void getTeamBadgeCount();

    void getPrivateBadgeCount();

    void resetAllBadgeCount();

    /**
     * type selects the badge to reset, and isPrivate chooses whether private or team counts are
     * reloaded afterwards.
     */
    void resetBadgeCount(int type, boolean isPrivate);

  }

}
