/*
 * Declares the view and presenter contract for contact detail screens, generic in the contact item
 * type T. The presenter issues requests and reports their results through the matching View2
 * callbacks. Calendar link data stored with setDataLinkToCalendar is handed back unchanged in the
 * available-function callbacks.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.detail.basedetail;

import java.util.List;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.renew.core.geocode.result.GeocodeResult;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.businesschat.BusinessChatInfo;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceResponse;

public interface BaseDetailContract {

    interface View2<T>  extends ViewContracts.ErrorView {
        void onGetGeoCodeSuccess(GeocodeResult geoCodeResult);

        void onGetGeoCodeError();

        /**
         * Answers the from/days overload of getScheduleDataWeek, together with the contact items
         * stored by setDataLinkToCalendar.
         */
        void onGetScheduleSuccess(UserCalendarList data, List<T> calendarContactItem);

        /**
         * Answers the cache-based overload; in BaseDetailPresenter it receives the cache group
         * that was passed in, not the request's response.
         */
        void onGetScheduleSuccess(ScheduleGroup data);

        void onGetDetail(T response);

        void onGetInfoAvatar(String imageUrl);

        void onGetBusinessChatSuccess(List<BusinessChatInfo> businessChatInfos);

        void onGetCardSuccess(String cardFrontImage, String cardBackImage);

        /**
         * The last four arguments echo the values last stored by setDataLinkToCalendar.
         */
        void onGetAvailableFunctionSuccess(ServiceResponse responseData, int calendarProviderNo, String calendarFolderId, FolderType calendarFolderType,List<T> calendarContactItem);

        void onGetAvailableFunctionError(int calendarProviderNo, String calendarFolderId, FolderType calendarFolderType,List<T> calendarContactItem);
    }

    interface Presenter<T> extends PresenterContracts.PresenterView<View2<T>> {
        /**
         * Stores calendar state that later requests read, so it should be called before
         * getAvailableFunction and before the from/days schedule request.
         */
        void setDataLinkToCalendar(int calendarProviderNo, String calendarFolderId, FolderType calendarFolderType, List<T> calendarContactItem, String actionResponse);

        void getAvailableFunction(String actionRequest);

        void getGeoCodeFromAddress(String address, String region);

        void getScheduleDataWeek(String from, int days, final String actionRequest);

        void getScheduleDataWeek(String actionRequest, CalendarScheduleManager calendarScheduleManager, ScheduleApi scheduleApi, final ScheduleGroup cacheData);

        void getBusinessChatData(String keyWord, int totalCount, int count, boolean isTop);
    }
}
