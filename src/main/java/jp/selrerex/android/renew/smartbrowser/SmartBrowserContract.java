/*
 * Defines the MVP contract between the smart browser screen and its presenter. Presenter lists the
 * requests the view can start, and View2 lists the callbacks that carry each result back. Most
 * requests pair with a single success callback and report failures through the inherited error
 * view. Badge count and schedule data also have their own failure callbacks and share
 * onFetchDataDone, which signals that both have finished.
 */
package jp.selrerex.android.renew.smartbrowser;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailOperationResult;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.passlogic.PassLogicResponse;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.home.BadgeCountResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;

public interface SmartBrowserContract {
    /**
     * SmartBrowserPresenter calls these only while the view is attached. Error display comes from
     * ViewContracts.ErrorView.
     */
    interface View2 extends ViewContracts.ErrorView {
        void onGetBadgeCountSuccess(BadgeCountResponse response);

        /**
         * Called both when a response arrives but reports failure and when the request throws. In
         * each case the error is also passed to handleError.
         */
        void onGetBadgeCountFailure();

        void onGetScheduleSuccess(List<ScheduleItem> scheduleItems);

        void onGetScheduleFailure();

        /**
         * Fires once neither the badge count request nor the schedule request is still running,
         * whichever of the two finishes last.
         */
        void onFetchDataDone();

        /**
         * Receives the same serviceItem that was passed to getAvailableFunction, together with the
         * response.
         */
        void onGetAvailableFunctionSucess(ServiceResponse response, ServiceItem serviceItem);

        void getFolderSelectedSuccess(ServiceItem serviceItem, MenuTree menuTree);

        /**
         * The service and folder given to getMailList are handed back together with the result.
         */
        void onGetMailListSuccess(MailListResult result, ServiceItem serviceItem, FolderItem folderItem);

        void onGetMailListForActionPopSuccess(MailListResult result, ServiceItem serviceItem);

        /**
         * The folder is not sent with the clear request; it is only returned here alongside the
         * result.
         */
        void onClearTrashSuccess(MailOperationResult result, ServiceItem serviceItem, FolderItem folder);

        void onSetMatrixForPasswordChangeSuccess(SecureMatrixInfo secureMatrixInfo);

        /**
         * Shared by both password-change requests, passLogicCHGPASS1 and
         * passLogicEnterpriseCHGPASS1, so this callback alone does not show which one answered.
         */
        void onPassLogicSuccess(PassLogicResponse response);

        void onGetScheduleMonthClassicSuccess(UserCalendarList userCalendarList);

        void onGetScheduleMonthClassicV2Success(SchedulesOutlineResponse schedulesOutlineResponse);

        void onGetGroupScheduleMonthSuccess(ScheduleGroupList scheduleGroupList);
    }

    /**
     * Implemented by SmartBrowserPresenter. Each method starts an asynchronous request and answers
     * through the matching View2 callback.
     */
    interface Presenter extends PresenterContracts.PresenterView<View2> {

        void getBadgeCount(String providerNo, int serviceProviderNo);

        /**
         * Besides these arguments, the request also uses the schedule provider number and folder
         * id set on the presenter before the call.
         */
        void getScheduleData(String providerNo, Calendar calendar);

        void getAvailableFunction(String providerNo, ServiceItem serviceItem);

        void getFolderSelected(String providerNo, ServiceItem serviceItem);

        void getMailList(String providerNo, ServiceItem serviceItem, FolderItem folderItem, boolean isRefresh, boolean needFullMail);

        void getMailListForActionPop(String providerNo, ServiceItem serviceItem, boolean isRefresh, boolean needFullMail);

        /**
         * Only the service item's uri and provider number go into the request.
         */
        void clearTrash(String providerNo, ServiceItem serviceItem, FolderItem folder);

        void getMatrixForPasswordChange(String providerNo, String extra);

        void passLogicCHGPASS1(String extra, String password);

        void passLogicEnterpriseCHGPASS1(String providerNo, String extra, String password);

        void getScheduleMonthClassic(ScheduleGroupList scheduleGroupList);

        void getScheduleMonthClassicV2(CalendarScheduleManager cScheduleProviderID, ServiceAccount serviceAccount, String group);

        void getGroupScheduleMonth(String providerNo, int serviceProviderNo, String scheduleUri, FolderType folderType);

    }
}
