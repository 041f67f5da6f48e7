/*
 * Defines the presenter, view and interactor roles for the icon top screen. The presenter is typed
 * over the other two roles. It takes a node list and starts or cancels two background chains. The
 * interactor fetches available functions or a badge count for one provider at a time and says
 * whether badges are enabled, and the view receives each success or a network error. The view and
 * interactor each hold the presenter, so calls go from view to presenter to interactor and results
 * come back to the view.
 */
package jp.selrerex.android.ui.top.icontop.mvp;

import java.util.ArrayList;

import jp.selrerex.android.mvp.MvpContract;
import jp.selrerex.android.ui.top.icontop.IconTopNode;
import jp.selrerex.common.data.badge.BadgeCountResponse;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.service.AccountException;

public interface IconTopContract {

    interface IconTopPresenterContract extends MvpContract.Presenter<IconTopViewContract, IconTopInteractorContract> {

        /**
         * Both request chains walk this list by index; with no list set, a chain ends before
         * sending anything.
         */
        void setNodeList(ArrayList<IconTopNode> nodeList);
        void requestAvailableFunctions(String sessionId);
        void requestBadgeCount(String sessionId);
        void cancelAvailableFunctions();
        void cancelBadgeCount();
    }

    interface IconTopViewContract extends MvpContract.View2<IconTopPresenterContract> {

        void successAvailableFunctions(ServiceResponse response);
        void successBadgeCount(BadgeCountResponse response);
        void errorNetwork(McopBaseException e);
    }

    interface IconTopInteractorContract extends MvpContract.HasPresenter<IconTopPresenterContract> {

        void cancelAvailableFunctions();
        void cancelBadgeCount();
        ServiceResponse getAvailableFunctions(String sessionId, int providerNo) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
        BadgeCountResponse getBadgeCount(String sessionId, ServiceItem serviceItem, FolderItem folderItem) throws McopException;
        boolean isEnableBadge(int providerNo);
    }
}
