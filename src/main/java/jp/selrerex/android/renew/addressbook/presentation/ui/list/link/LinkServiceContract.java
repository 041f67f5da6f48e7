package jp.selrerex.android.renew.addressbook.presentation.ui.list.link;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceResponse;

/**
 * <p>
 * Activity、Presenter間でViewの表示に使用できるメソッド一覧、Presenterの処理するメソッド一覧を宣言する
 * </p>
 */
public interface LinkServiceContract {

    /**
     * Requests the link-service view can make. Results come back through View2.
     */
    interface Presenter extends PresenterContracts.PresenterView<View2> {

        /**
         * 利用可能な機能をサービスに確認する
         * @param cookie クッキー
         */
        void getAvailableFunction(String cookie);

        /**
         * 選択した週のカレンダーデータを取得する
         * @param aid Aid
         * @param optionId オプションId
         * @param actionResponse アクション
         */
        void getScheduleDataWeek(String aid, int optionId, String actionResponse);

        /**
         * Group-based variant. On success the same scheduleGroup is given back through
         * View2.onGetScheduleSuccess(ScheduleGroup).
         */
        void getScheduleDataWeek(String aid, CalendarScheduleManager calendarScheduleManager, ScheduleApi scheduleApi, ScheduleGroup scheduleGroup);

        /**
         * カレンダー管理用データを保存する。
         * @param calendarProviderNo プロバイダNo
         * @param calendarFolderId フォルダID
         * @param calendarFolderType フォルダ種別
         * @param actionResponse アクション
         */
        void setDataLinkToCalendar(int calendarProviderNo, String calendarFolderId, FolderType calendarFolderType
                , String actionResponse);

    }

    /**
     * Callbacks the presenter calls after a successful request. Errors go through the ErrorView
     * methods.
     */
    interface View2 extends ViewContracts.ErrorView {

        /**
         * 利用可能な機能の取得成功後、Viewに通知
         * @param serviceResponse レスポンス
         * @param calendarProviderNo プロバイダNo
         * @param calendarFolderId フォルダID
         * @param calendarFolderType フォルダ種別
         */
        void onGetAvailableFunctionSuccess(ServiceResponse serviceResponse, int calendarProviderNo
                , String calendarFolderId, FolderType calendarFolderType);

        /**
         * 選択した週のカレンダーデータ取得成功
         * @param response レスポンスデータ
         */
        void onGetScheduleSuccess(UserCalendarList response);

        /**
         * Receives the group that was passed into the request, not a parsed response.
         */
        void onGetScheduleSuccess(ScheduleGroup scheduleGroup);
    }

}
