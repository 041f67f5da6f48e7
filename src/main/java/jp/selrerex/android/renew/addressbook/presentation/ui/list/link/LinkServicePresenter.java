/*
 * Runs the requests behind the service-link screen and reports their results to an attached View2.
 * Each request method passes a use-case call to the inherited fetch along with a callback.
 * onRequestStart shows loading. A response is checked with isSuccess and is then either forwarded
 * to the view after hiding loading or passed to handleError. A thrown error goes to handleError.
 * setDataLinkToCalendar stores the provider number, folder ID and folder type that
 * getAvailableFunction later sends and echoes back, so it needs to run first; until then these are
 * 0, null and null.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.usecase.GetAvailableFunctionUseCase;
import jp.selrerex.android.renew.addressbook.usecase.ScheduleUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceResponse;

public class LinkServicePresenter extends BaseApiPresenter<LinkServiceContract.View2>
        implements LinkServiceContract.Presenter {

    private ScheduleUseCase scheduleDataUseCase;
    private GetAvailableFunctionUseCase availableFunctionUseCase;

    /**
     * Calendar link state written only by setDataLinkToCalendar and read only by
     * getAvailableFunction.
     */
    private FolderType calendarFolderType;
    private String calendarFolderId;
    private int calendarProviderNo;

    @Inject
    public LinkServicePresenter(ScheduleUseCase scheduleUseCase,
                                GetAvailableFunctionUseCase availableFunctionUseCase) {
        this.scheduleDataUseCase = scheduleUseCase;
        this.availableFunctionUseCase = availableFunctionUseCase;
    }


    @Override
    public void getAvailableFunction(String serviceProviderId) {
        // The stored provider number goes into the request, and all three stored values come back
        // with the response. A call made before setDataLinkToCalendar therefore reports provider 0
        // with a null folder ID and type.
        fetch(availableFunctionUseCase.getAvailableFunction(serviceProviderId, calendarProviderNo),
                new RequestCallback<ServiceResponse>() {
                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(ServiceResponse data) {
                        // A response arriving after the view has detached is dropped, so no view
                        // callback runs without a view.
                        if (!isViewAttached())
                            return;
                        // A response that reports failure goes to handleError instead of the
                        // success callback, and hideLoading is not called on this path.
                        if (!isSuccess(data)) {
                            handleError(data);
                            return;
                        }
                        getView().hideLoading();
                        getView().onGetAvailableFunctionSuccess(data,
                                calendarProviderNo, calendarFolderId, calendarFolderType);
                    }

                    @Override
                    public void onRequestError(Throwable cause) {
                        handleError(cause);
                    }
                });
    }

    @Override
    public void getScheduleDataWeek(String aid, int optionId, String folderId) {
        // The third argument is passed straight to getSchedule alongside aid and optionId; on
        // success the view receives the UserCalendarList itself.
        fetch(scheduleDataUseCase.getSchedule(aid, optionId, folderId),
                new RequestCallback<UserCalendarList>() {

                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(UserCalendarList data) {
                        if (!isViewAttached())
                            return;
                        if (!isSuccess(data)) {
                            handleError(data);
                            return;
                        }
                        getView().hideLoading();
                        getView().onGetScheduleSuccess(data);
                    }

                    @Override
                    public void onRequestError(Throwable cause) {
                        if (!isViewAttached())
                            return;
                        handleError(cause);
                    }
                });
    }

    @Override
    public void getScheduleDataWeek(String aid, CalendarScheduleManager calendarScheduleManager, ScheduleApi scheduleApi, ScheduleGroup scheduleGroup) {
        // On success the view is given the caller's scheduleGroup rather than the
        // SchedulesOutlineResponse. The response only decides between the success path and
        // handleError.
        fetch(scheduleDataUseCase.getGroupList(calendarScheduleManager, scheduleApi, aid, scheduleGroup),
                new RequestCallback<SchedulesOutlineResponse>() {

                    @Override
                    public void onRequestStart() {
                        getView().showLoading();
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse data) {
                        if (!isViewAttached())
                            return;
                        if (!isSuccess(data)) {
                            handleError(data);
                            return;
                        }
                        getView().hideLoading();
                        getView().onGetScheduleSuccess(scheduleGroup);
                    }

                    @Override
                    public void onRequestError(Throwable cause) {
                        if (!isViewAttached())
                            return;
                        handleError(cause);
                    }
                });
    }

    @Override
    public void setDataLinkToCalendar(int providerNo, String folderId, FolderType folderType, String actionResponse) {
        calendarProviderNo = providerNo;
        calendarFolderId = folderId;
        calendarFolderType = folderType;
        scheduleDataUseCase.setActionResponse(actionResponse);
    }
}
