/*
 * Presenter for the smart browser screen. Each public request method passes a use-case call to the
 * inherited fetch together with a callback, and that callback reports the outcome to the attached
 * View2. Most requests show loading when they start and pass their result through
 * canShowSuccessOnView, which hides loading and sends failed responses to handleError before the
 * view sees them. Badge count and schedule data run without a loading indicator, track their
 * in-flight work in two Disposable fields, and report completion of the pair through
 * checkFetchDataDone. Schedule data also reads the provider number and folder id set beforehand
 * through the setters.
 */
package jp.selrerex.android.renew.smartbrowser;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.usecase.account.AccountUseCase;
import jp.selrerex.android.renew.core.schedule.ScheduleUseCase;
import jp.selrerex.android.renew.core.mailbox.ServiceFunctionUseCase;
import jp.selrerex.android.renew.core.mailbox.ClearTrashUseCase;
import jp.selrerex.android.renew.core.mailbox.BadgeCountUseCase;
import jp.selrerex.android.renew.core.mailbox.MailListUseCase;
import jp.selrerex.android.renew.core.mailbox.FolderMenuUseCase;
import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.common.data.ApiResponse;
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
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.auth2.SecureMatrixInfo;
import jp.selrerex.common.data.home.BadgeCountResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;

public class SmartBrowserPresenter extends BaseApiPresenter<SmartBrowserContract.View2>
        implements SmartBrowserContract.Presenter {
    /**
     * Use cases are assigned only in the constructor. Each request method draws on exactly one of
     * them.
     */
    private ScheduleOutlineUseCase getSchedulesOutlineUseCase;
    private FolderMenuUseCase getMenuTreeUseCase;
    private BadgeCountUseCase getBadgeCountUseCase;
    private MailListUseCase getMailListUseCase;
    private ClearTrashUseCase clearTraskUseCase;
    private ServiceFunctionUseCase availableFunctionUseCase;
    private ScheduleUseCase getScheduleMonthUseCase;
    private AccountUseCase passLogicUseCase;
    /**
     * Non-null from the time getBadgeCount starts its request until either of its callbacks clears
     * it. checkFetchDataDone treats null as finished, so a badge request that was never started
     * also counts as finished.
     */
    private Disposable disposableBadgeCount;
    /**
     * Plays the same role as disposableBadgeCount, for the request started by getScheduleData.
     */
    private Disposable disposableScheduleData;
    /**
     * Read only by getScheduleData. Stays 0 until setScheduleProviderNo is called.
     */
    private int scheduleProviderNo;
    /**
     * Read only by getScheduleData, as the folder argument. Stays null until setFolerId is called.
     */
    private String folerId;

    /**
     * Only stores the use cases; no request starts until a contract method is called.
     */
    @Inject
    public SmartBrowserPresenter(ScheduleOutlineUseCase getSchedulesOutlineUseCase,
                                 FolderMenuUseCase getMenuTreeUseCase,
                                 BadgeCountUseCase getBadgeCountUseCase,
                                 MailListUseCase getMailListUseCase,
                                 ClearTrashUseCase clearTraskUseCase,
                                 ServiceFunctionUseCase availableFunctionUseCase,
                                 ScheduleUseCase getScheduleMonthUseCase,
                                 AccountUseCase passLogicUseCase) {
        this.getSchedulesOutlineUseCase = getSchedulesOutlineUseCase;
        this.getMenuTreeUseCase = getMenuTreeUseCase;
        this.getBadgeCountUseCase = getBadgeCountUseCase;
        this.getMailListUseCase = getMailListUseCase;
        this.clearTraskUseCase = clearTraskUseCase;
        this.availableFunctionUseCase = availableFunctionUseCase;
        this.getScheduleMonthUseCase = getScheduleMonthUseCase;
        this.passLogicUseCase = passLogicUseCase;
    }

    /**
     * Shared success gate. If the view is detached, it returns false and shows nothing. Otherwise
     * it hides loading first, so loading is hidden on this error path too. It then sends an
     * unsuccessful response to handleError and returns false. Callers show their result only when
     * it returns true.
     */
    private boolean canShowSuccessOnView(ApiResponse response) {
        if (!isViewAttached()) return false;
        getView().hideLoading();
        if (!isSuccess(response)) {
            handleError(response);
            return false;
        }
        return true;
    }

    /**
     * Fires onFetchDataDone only when the view is attached and neither tracked request is in
     * flight. For example, with both requests started, the first to finish sees the other
     * Disposable still non-null and does nothing; the second sees both null and fires it once.
     */
    private void checkFetchDataDone() {
        if (isViewAttached()) {
            if (disposableBadgeCount == null && disposableScheduleData == null) {
                getView().onFetchDataDone();
            }
        }
    }

    /**
     * Must be called before getScheduleData, because that method reads the field when it builds
     * its request.
     */
    public void setFolerId(String folerId) {
        this.folerId = folerId;
    }

    /**
     * Like setFolerId, this value is read by the next getScheduleData call.
     */
    public void setScheduleProviderNo(int scheduleProviderNo) {
        this.scheduleProviderNo = scheduleProviderNo;
    }

    /**
     * Passes the uri straight to the schedule use case; the presenter keeps no copy of it.
     */
    public void setUri(String uri) {
        this.getScheduleMonthUseCase.setActionResponse(uri);
    }

    @Override
    public void clearTrash(String providerNo, ServiceItem serviceItem, FolderItem folder) {
        // serviceItem is dereferenced here, so it must be non-null. Only its uri and provider
        // number are sent, while folder is used only when reporting success to the view.
        fetch(clearTraskUseCase.clearTrask(providerNo, serviceItem.getUri(), serviceItem.getProviderNo()),
                new RequestCallback<MailOperationResult>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        // Loading is shown only when a view is attached. canShowSuccessOnView
                        // hides it again when a response arrives.
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MailOperationResult result) {
                        if (!canShowSuccessOnView(result)) {
                            return;
                        }
                        getView().onClearTrashSuccess(result, serviceItem, folder);
                    }
                });
    }

    @Override
    public void getAvailableFunction(String providerNo, ServiceItem serviceItem) {
        // Only the item's provider number is sent. The whole serviceItem is passed back to the
        // view along with the response.
        fetch(availableFunctionUseCase.getAvailableFunction(providerNo, serviceItem.getProviderNo()),
                new RequestCallback<ServiceResponse>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(ServiceResponse response) {
                        if (!canShowSuccessOnView(response)) {
                            return;
                        }

                        getView().onGetAvailableFunctionSucess(response, serviceItem);
                    }
                });
    }

    @Override
    public void getBadgeCount(String providerNo, int serviceProviderNo) {
        // The returned Disposable is kept so checkFetchDataDone can tell this request is still
        // running. Unlike most requests here, no loading is shown.
        disposableBadgeCount = fetch(getBadgeCountUseCase.getBadgeCount(providerNo, serviceProviderNo),
                new RequestCallback<BadgeCountResponse>() {

                    @Override
                    public void onRequestStart() {
                        // do nothing
                    }

                    @Override
                    public void onRequestSuccess(BadgeCountResponse badgeCountResponse) {
                        // The tracker is cleared and completion checked before the attached check,
                        // so the pair's state resets even when the view is gone. On this path,
                        // onFetchDataDone reaches the view before the badge result does.
                        disposableBadgeCount = null;
                        checkFetchDataDone();
                        if (!isViewAttached()) return;
                        // A response that arrives but reports failure goes both to handleError and
                        // to onGetBadgeCountFailure.
                        if (!isSuccess(badgeCountResponse)) {
                            handleError(badgeCountResponse);
                            getView().onGetBadgeCountFailure();
                            return;
                        }

                        getView().onGetBadgeCountSuccess(badgeCountResponse);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        // On a thrown error, the failure callback runs first. The tracker is then
                        // cleared and completion checked, and handleError runs last.
                        if (isViewAttached()) {
                            getView().onGetBadgeCountFailure();
                        }
                        disposableBadgeCount = null;
                        checkFetchDataDone();
                        handleError(e);
                    }
                });
    }

    @Override
    public void getFolderSelected(String providerNo, ServiceItem serviceItem) {
        // The whole serviceItem goes to the use case and is echoed back with the MenuTree on
        // success.
        fetch(getMenuTreeUseCase.getFolderSelected(providerNo, serviceItem),
                new RequestCallback<MenuTree>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MenuTree menuTree) {
                        if (!canShowSuccessOnView(menuTree)) {
                            return;
                        }
                        getView().getFolderSelectedSuccess(serviceItem, menuTree);
                    }
                });
    }

    @Override
    public void getGroupScheduleMonth(String providerNo, int serviceProviderNo, String scheduleUri, FolderType folderType) {
        // Only a successful ScheduleGroupList reaches onGetGroupScheduleMonthSuccess. Thrown
        // errors go to handleError alone.
        fetch(getScheduleMonthUseCase.getScheduleGroupListMonth(providerNo, serviceProviderNo, scheduleUri, folderType),
                new RequestCallback<ScheduleGroupList>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(ScheduleGroupList scheduleGroupList) {
                        if (!canShowSuccessOnView(scheduleGroupList)) {
                            return;
                        }
                        getView().onGetGroupScheduleMonthSuccess(scheduleGroupList);
                    }
                });
    }

    @Override
    public void getMailList(String providerNo, ServiceItem serviceItem, FolderItem folderItem, boolean isRefresh, boolean needFullMail) {
        // isRefresh and needFullMail are passed through unchanged. serviceItem and folderItem are
        // returned to the view with the result.
        fetch(getMailListUseCase.getMailList(providerNo, serviceItem, folderItem, isRefresh, needFullMail),
                new RequestCallback<MailListResult>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MailListResult response) {
                        if (!canShowSuccessOnView(response)) {
                            return;
                        }
                        getView().onGetMailListSuccess(response, serviceItem, folderItem);
                    }
                });
    }

    @Override
    public void getMailListForActionPop(String providerNo, ServiceItem serviceItem, boolean isRefresh, boolean needFullMail) {
        // Same flow as getMailList, but without a folder argument, and success goes to
        // onGetMailListForActionPopSuccess.
        fetch(getMailListUseCase.getMailListForActionPop(providerNo, serviceItem, isRefresh, needFullMail),
                new RequestCallback<MailListResult>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(MailListResult response) {
                        if (!canShowSuccessOnView(response)) {
                            return;
                        }
                        getView().onGetMailListForActionPopSuccess(response, serviceItem);
                    }
                });
    }

    @Override
    public void getMatrixForPasswordChange(String providerNo, String extra) {
        // providerNo and extra go to the account use case unchanged, and the returned
        // SecureMatrixInfo is handed to the view as received.
        fetch(passLogicUseCase.getMatrixForPasswordChange(providerNo, extra),
                new RequestCallback<SecureMatrixInfo>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(SecureMatrixInfo response) {
                        if (!canShowSuccessOnView(response)) {
                            return;
                        }
                        getView().onSetMatrixForPasswordChangeSuccess(response);
                    }
                });
    }

    @Override
    public void getScheduleData(String providerNo, Calendar calendar) {
        // Besides providerNo, which is passed last, the request uses scheduleProviderNo and
        // folerId as set earlier, and the same Calendar fills all three date arguments. The
        // Disposable is tracked the same way as in getBadgeCount.
        disposableScheduleData = fetch(getSchedulesOutlineUseCase.getSchedulesOutlineResponse(scheduleProviderNo, folerId,
                null, calendar, calendar,
                calendar, false, 0, 0, RecurrenceType.DAILY, providerNo),
                new RequestCallback<SchedulesOutlineResponse>() {

                    @Override
                    public void onRequestStart() {
                        //do nothing
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse response) {
                        // Cleared and checked before the attached check, as in getBadgeCount.
                        disposableScheduleData = null;
                        checkFetchDataDone();
                        if (!isViewAttached()) return;

                        if (!isSuccess(response)) {
                            handleError(response);
                            getView().onGetScheduleFailure();
                            return;
                        }
                        List<DailySchedules> calendars = response.getCalendars();
                        // Exactly one DailySchedules entry is required. A null list, an empty list
                        // or, for example, two entries all end in onGetScheduleFailure. Only the
                        // single entry's schedules are passed on.
                        if (calendars != null && calendars.size() == 1) {
                            getView().onGetScheduleSuccess(calendars.get(0).getSchedulesData());
                        } else {
                            getView().onGetScheduleFailure();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        // Mirrors the badge error path: the failure callback runs, the tracker is
                        // cleared, completion is checked, and handleError runs last.
                        if (isViewAttached()) {
                            getView().onGetScheduleFailure();
                        }
                        disposableScheduleData = null;
                        checkFetchDataDone();
                        handleError(e);
                    }
                });
    }

    @Override
    public void getScheduleMonthClassic(ScheduleGroupList groupList) {
        // The group list is handed to the use case unchanged, and a successful UserCalendarList
        // goes to the view.
        fetch(getScheduleMonthUseCase.getScheduleMonthClassic(groupList),
                new RequestCallback<UserCalendarList>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(UserCalendarList userCalendarList) {
                        if (!canShowSuccessOnView(userCalendarList)) {

                            return;
                        }

                        getView().onGetScheduleMonthClassicSuccess(userCalendarList);
                    }
                });
    }

    @Override
    public void getScheduleMonthClassicV2(CalendarScheduleManager calendarScheduleManager, ServiceAccount serviceAccount, String group) {
        // The three arguments go to the use case unchanged. Unlike getScheduleData, success hands
        // the whole SchedulesOutlineResponse to the view without checking its calendar list.
        fetch(getScheduleMonthUseCase.getScheduleMonthClassicVer2(calendarScheduleManager, serviceAccount, group),
                new RequestCallback<SchedulesOutlineResponse>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse response) {
                        if (!canShowSuccessOnView(response)) {
                            return;
                        }
                        getView().onGetScheduleMonthClassicV2Success(response);
                    }
                });
    }

    @Override
    public void passLogicCHGPASS1(String extra, String password) {
        // The password goes to the use case as given. Success is reported through
        // onPassLogicSuccess, the same callback used by passLogicEnterpriseCHGPASS1.
        fetch(passLogicUseCase.passLogicCHGPASS1(extra, password),
                new RequestCallback<PassLogicResponse>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(PassLogicResponse response) {
                        if (!canShowSuccessOnView(response)) {
                            return;
                        }
                        getView().onPassLogicSuccess(response);
                    }
                });
    }

    @Override
    public void passLogicEnterpriseCHGPASS1(String providerNo, String extra, String password) {
        // Same as passLogicCHGPASS1, except that a provider number is also sent with the request.
        fetch(passLogicUseCase.passLogicEnterpriseCHGPASS1(providerNo, extra, password),
                new RequestCallback<PassLogicResponse>() {
                    @Override
                    public void onRequestError(Throwable e) {
                        handleError(e);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(PassLogicResponse response) {
                        if (!canShowSuccessOnView(response)) {
                            return;
                        }
                        getView().onPassLogicSuccess(response);
                    }
                });
    }
}
