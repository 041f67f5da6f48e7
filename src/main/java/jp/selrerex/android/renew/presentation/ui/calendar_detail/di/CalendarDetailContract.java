/*
 * Defines the contract between the schedule detail presenter and its view: the presenter takes
 * requests to load a schedule from the network or cache, remove it, answer it, open a web link,
 * fetch a contact menu and geocode an address. Results go back through View2 callbacks, and most
 * requests have a matching success callback, with error callbacks only for detail loading and
 * geocoding.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_detail.di;

import java.util.Calendar;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.renew.core.geocode.result.GeocodeResult;
import jp.selrerex.android.ui.WebLinkActionHandler;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.schedule2.AddressSearch;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.data.service.ServiceItem;

import org.joda.time.DateTime;

public interface CalendarDetailContract {
    /**
     * The presenter is typed on View2, so the attached view must implement every callback below.
     */
    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void getScheduleDetail(String folderId, String scheduleId, String updateDate, Calendar fetchDate, boolean needEventListTab);

        void getSchedulesDataFromCache(String folderId, String scheduleId, Calendar fetchDate);

        void removeEvent(String folderId, String loginId, String scheduleId, Calendar fetchDate);

        void updateAnswerState(String folderId, String scheduleId, String answerCode);

        void webLinkClick(String url,String title, WebLinkActionHandler handler);

        void getContactMenu(ServiceItem serviceItem, String chatGroupID, int colorIndex, AddressSearch addressSearch);

        void getGeoCodeFromAddress(String address);

    }

    /**
     * Extending ErrorView adds the shared error reporting on top of these screen-specific
     * callbacks.
     */
    interface View2 extends ViewContracts.ErrorView {

        void onGetScheduleDetailSuccess(ScheduleItem scheduleDetail);

        void onGetSchedulesDataFromCache(ScheduleItem scheduleDetail);

        void onRemoveEventSuccess(String scheduleId, DateTime selectedDate);

        void onGetContactMenuSuccess(MenuTree menuTree, AddressSearch addressSearch);

        void showLoadingDialog();

        void hideLoadingDialog();

        void onGetGeoCodeSuccess(GeocodeResult result);

        void onGetGeoCodeError();

        void onGetScheduleDetailError(String errorCode, String errorText, boolean needEventListTab);
    }
}
