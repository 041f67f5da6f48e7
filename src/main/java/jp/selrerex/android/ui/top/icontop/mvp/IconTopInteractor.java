/*
 * Supplies the icon top presenter with available-function lists and badge counts, reading service
 * data from the list held by the presenter's view, which it casts to TimerBaseActivity. For
 * available functions it answers from the matching service item's stored list when one exists, and
 * otherwise builds a functions use case and calls it. Badge counts always go through a freshly
 * built use case. Each use case is kept in a field so the cancel methods can reach the last one
 * created.
 */
package jp.selrerex.android.ui.top.icontop.mvp;

import java.util.List;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.mvp.BadgeCountInteractor;
import jp.selrerex.android.mvp.BadgeCountInteractorImpl;
import jp.selrerex.android.mvp.FunctionsInteractor;
import jp.selrerex.android.mvp.FunctionsInteractorImpl;
import jp.selrerex.android.mvp.PresenterHolder;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class IconTopInteractor extends PresenterHolder<IconTopContract.IconTopPresenterContract> implements IconTopContract.IconTopInteractorContract {

    /**
     * Last use case built by getAvailableFunctions; null until the first uncached request, and
     * replaced on each later one.
     */
    private FunctionsInteractor availableFunctionsUseCase;
    private BadgeCountInteractor badgeCountUseCase;

    IconTopInteractor(IconTopContract.IconTopPresenterContract presenter) {
        super(presenter);
    }

    /**
     * A null result, including when no service item matches providerNo, makes
     * getAvailableFunctions go to the use case instead.
     */
    private List<FunctionInfo> getFromCache(int providerNo) {
        ServiceItem item = getServiceItem(providerNo);
        if(item == null) {
            return null;
        }
        return item.getAvailableFunctions();
    }

    private ServiceItem getServiceItem(int providerNo) {
        return ServiceFilters.getServiceItem(getTimerBaseActivity().getServiceList(), providerNo);
    }

    /**
     * Assumes the presenter's view is a TimerBaseActivity; any other view type makes this cast
     * throw ClassCastException.
     */
    private TimerBaseActivity getTimerBaseActivity() {
        return ((TimerBaseActivity) getPresenter().getView());
    }

    @Override
    public void cancelAvailableFunctions() {
        if(availableFunctionsUseCase != null) {
            // The cancel call runs on its own thread, so this method returns without waiting for
            // it.
            new Thread(() -> availableFunctionsUseCase.cancel()).start();
        }
    }

    @Override
    public void cancelBadgeCount() {
        if(badgeCountUseCase != null) {
            new Thread(() -> badgeCountUseCase.cancel()).start();
        }
    }

    @Override
    public ServiceResponse getAvailableFunctions(String sessionId, int providerNo) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        ServiceResponse response;
        List<FunctionInfo> availableFunctions = getFromCache(providerNo);
        if(availableFunctions == null) {
            availableFunctionsUseCase = new FunctionsInteractorImpl(getTimerBaseActivity().getSelrerexApplication());
            response = availableFunctionsUseCase.getAvailableFunctions(sessionId, providerNo);
        } else {
            response = new ServiceResponse();
            response.setAvailableFunctions(availableFunctions);
        }
        // Set in both branches, so a cached response carries the same provider number as a fetched
        // one.
        response.setProviderNo(providerNo);
        return response;
    }

    @Override
    public BadgeCountResponse getBadgeCount(String sessionId, ServiceItem serviceItem, FolderItem folderItem) throws McopException {
        badgeCountUseCase = new BadgeCountInteractorImpl(getTimerBaseActivity().getSelrerexApplication());
        return badgeCountUseCase.getBadgeCount(sessionId, serviceItem, folderItem);
    }

    @Override
    public boolean isEnableBadge(int providerNo) {
        ServiceItem item = getServiceItem(providerNo);
        if(item == null) {
            return false;
        } else {
            return item.isEnableBadge();
        }
    }
}
