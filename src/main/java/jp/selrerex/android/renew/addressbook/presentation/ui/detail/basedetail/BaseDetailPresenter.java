/*
 * Implements the detail-screen presenter on top of BaseApiPresenter's fetch. Each public request
 * method builds a call from a use case and passes it to fetch, with a callback that drives loading
 * state and forwards the result to the attached View2. The calendar link values kept by
 * setDataLinkToCalendar are shared state read by getAvailableFunction and the from/days schedule
 * request, so they must be set first or those calls see defaults (provider number 0, null list).
 * Most success callbacks return early when no view is attached, send a response failing isSuccess
 * to handleError, and otherwise hide loading before delivering data.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.usecase.BusinessChatUseCase;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.geocode2.GeocodeResponse;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.usecase.LocationUseCase;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.businesschat.BusinessChatListData;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceResponse;

public class BaseDetailPresenter<T> extends BaseApiPresenter<BaseDetailContract.View2<T>> implements BaseDetailContract.Presenter<T> {

    //Xem geocode
    private LocationUseCase mGeoCodeUseCase;
    /**
     * Used both for schedule requests and to hold the action response string given to
     * setDataLinkToCalendar.
     */
    private ScheduleUseCase scheduleDataUseCase;
    private GetAvailableFunctionUseCase availableFunctionUseCase;

    /**
     * Calendar link state is written only by setDataLinkToCalendar and is read inside the request
     * callbacks when they fire, so a later setDataLinkToCalendar made before a response arrives
     * changes what the view receives.
     */
    private int calendarProviderNo;
    private String calendarFolderId;
    private FolderType calendarFolderType;
    private List<T> calendarContactItem;

    /**
     * Field injection rather than constructor injection: the field stays null until a members
     * injector sets it, and getBusinessChatData dereferences it.
     */
    @Inject
    BusinessChatUseCase getBusinessChatDataUseCase;

    @Inject
    public BaseDetailPresenter(LocationUseCase geoCode, ScheduleUseCase schedule, GetAvailableFunctionUseCase availableFunction) {
        this.mGeoCodeUseCase = geoCode;
        this.scheduleDataUseCase = schedule;
        this.availableFunctionUseCase = availableFunction;
    }
    @Override
    public void setDataLinkToCalendar(int calendarProviderNo, String calendarFolderId, FolderType calendarFolderType, List<T> calendarContactItem, String actionResponse) {
        this.calendarProviderNo = calendarProviderNo;
        this.calendarFolderId = calendarFolderId;
        this.calendarFolderType = calendarFolderType;
        this.calendarContactItem = calendarContactItem;
        // The action response goes to the use case, not to a field of this presenter.
        scheduleDataUseCase.setActionResponse(actionResponse);
    }

    @Override
    public void getAvailableFunction(String actionRequest) {
        // calendarProviderNo is read when the request is built, so setDataLinkToCalendar must run
        // first; otherwise the int field's default of 0 is sent.
        fetch(availableFunctionUseCase.getAvailableFunction(actionRequest,calendarProviderNo), new RequestCallback<ServiceResponse>() {
            @Override
            public void onRequestError(Throwable e) {
                handleError(e);
            }

            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(ServiceResponse responseData) {
                // Guards against a view that detached while the request was in flight; in that
                // case nothing, hideLoading included, is sent to it.
                if (!isViewAttached()) return;
                // A delivered response can still carry a failure status, which goes to handleError
                // instead of to the view's success callback.
                if (!isSuccess(responseData)) {
                    handleError(responseData);
                    return;
                }
                getView().hideLoading();
                getView().onGetAvailableFunctionSuccess(responseData,calendarProviderNo,calendarFolderId,calendarFolderType,calendarContactItem);
            }
        });
    }

    @Override
    public void getGeoCodeFromAddress(String address, String region) {
        // Unlike the other requests, geocoding shows no loading indicator and reports failures
        // only through the view's geocode callbacks, never through handleError.
        fetch(mGeoCodeUseCase.getLocationFromAddress(address,region), new RequestCallback<GeocodeResponse>() {
            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().onGetGeoCodeError();
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(GeocodeResponse responseData) {
                // Success needs a status of exactly "OK" and at least one result; for example,
                // status OK with an empty list, or any other status, goes to onGetGeoCodeError.
                // Only the first result is used.
                if (responseData.status.equals("OK")
                        && responseData.results != null
                        && !responseData.results.isEmpty()) {
                    //If location is ok
                    if (isViewAttached()) {
                        getView().onGetGeoCodeSuccess(responseData.results.get(0));
                    }
                } else { //Fail
                    if (isViewAttached()) {
                        getView().onGetGeoCodeError();
                    }
                }
            }
        });
    }

    @Override
    public void getScheduleDataWeek(String from, int days, final String actionRequest) {
        // The result is paired with calendarContactItem as it stands when the response arrives,
        // which is null if setDataLinkToCalendar never ran.
        fetch(scheduleDataUseCase.getSchedule(from, days, actionRequest), new RequestCallback<UserCalendarList>() {
            @Override
            public void onRequestError(Throwable e) {
                if (!isViewAttached()) return;
                handleError(e);
            }

            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(UserCalendarList responseData) {
                if (!isViewAttached()) return;
                if (!isSuccess(responseData)) {
                    handleError(responseData);
                    return;
                }
                getView().hideLoading();
                getView().onGetScheduleSuccess(responseData,calendarContactItem);
            }
        });
    }

    @Override
    public void getScheduleDataWeek(String actionRequest, CalendarScheduleManager calendarScheduleManager, ScheduleApi scheduleApi, final ScheduleGroup cacheData) {
        // The response only decides success or failure; on success the view is given the same
        // cacheData object that was passed to getGroupList here.
        fetch(scheduleDataUseCase.getGroupList(calendarScheduleManager,scheduleApi,actionRequest,cacheData), new RequestCallback<SchedulesOutlineResponse>() {
            @Override
            public void onRequestError(Throwable e) {
                if (!isViewAttached()) return;
                handleError(e);
            }

            @Override
            public void onRequestStart() {
                getView().showLoading();
            }

            @Override
            public void onRequestSuccess(SchedulesOutlineResponse responseData) {
                if (!isViewAttached()) return;
                if (!isSuccess(responseData)) {
                    handleError(responseData);
                    return;
                }
                getView().hideLoading();
                getView().onGetScheduleSuccess(cacheData);
            }
        });
    }

    @Override
    public void getBusinessChatData(String keyWord, int totalCount, int count, boolean top) {
        // Requires getBusinessChatDataUseCase to have been injected, since it is dereferenced
        // here; the keyword, counts and flag pass through unchanged.
        fetch(getBusinessChatDataUseCase.getBusinessChatData(keyWord,totalCount, count, top), new RequestCallback<BusinessChatListData>() {
            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    handleError(e);
                }
            }

            @Override
            public void onRequestStart() {
                    getView().showLoading();
            }

            @Override
            public void onRequestSuccess(BusinessChatListData responseData) {
                if (!isViewAttached()) return;

                if (!isSuccess(responseData)) {
                    handleError(responseData);
                    return;
                }
                getView().hideLoading();
                // A successful response with a null chat list still hides loading but sends no
                // result callback to the view.
                if(responseData.getBusinessChats() !=null){
                    getView().onGetBusinessChatSuccess(responseData.getBusinessChats());
                }
            }
        });
    }
}
