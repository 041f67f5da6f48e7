/*
 * Declares the day screen's two sides. View2 is what the presenter calls to show or hide progress,
 * switch the calendar type, deliver WeekViewEvent lists and report the outcome of an update.
 * Presenter is what the view calls to load schedules, either for a Calendar range or from a single
 * DateTime, optionally per user group, to change the calendar type, to look up an ID by index and
 * to apply a dropped event.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import java.util.Calendar;
import java.util.List;

import org.joda.time.DateTime;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewEvent;

/**
 * カレンダー 日単位画面のコントラクト
 */
public interface CalendarContract {
    interface View2 extends ViewContracts.ErrorView{

        /**
         * プログレスダイアログ表示
         */
        void showProgressDialog();

        /**
         * プログレスダイアログ非表示
         */
        void hideProgressDialog();

        /**
         * The type is an int code, and getViewType lets the presenter read back the type that is
         * currently shown.
         */
        void setUpCalendarViewByType(int type);

        int getViewType();

        void onUpdateTimeLineView(List<WeekViewEvent> scheduleList);

        /**
         * カレンダーエリアにより取得したスケジュールデータが渡されるメソッド
         * @param scheduleList カレンダーエリアにより取得したスケジュールデータ
         */
        void onGetListScheduleSuccess(List<WeekViewEvent> scheduleList);

        /**
         * カレンダーエリアにより取得したスケジュールデータが渡されるメソッド
         * 最終スケジュールデータが返ってきたことを通知
         */
        void onReachedMax();

        /**
         * キャンセル時の処理
         */
        void onCancelUpdate();

        /**
         * 更新時の処理
         */
        void onUpdateEventSuccess();

        /**
         * The event to be changed is passed to the view, and onCancelUpdate and
         * onUpdateEventSuccess report the two possible outcomes.
         */
        void showConfirmUpdateEvent(WeekViewEvent event);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2>{

        /**
         * カレンダーエリアにより全スケジュールデータを取得
         * @param userId セッションID
         * @param startDate スケジュールを取得するための開始日時
         * @param endDate スケジュールを取得するための終了日時
         */
        void getListSchedule(final String userId, Calendar startDate, Calendar endDate);

        /**
         * カレンダーエリアにより全スケジュールデータを取得
         * @param userId セッションID
         * @param currentTime スケジュールを取得するための開始日時
         */
        void getListSchedule(final String userId, final DateTime currentTime);

        /**
         * The group variants take the same two argument forms as the getListSchedule overloads: an
         * explicit Calendar range, or a single DateTime.
         */
        void getListScheduleByUserGroup(String userId, Calendar startDate, Calendar endDate);

        void getListScheduleByUserGroup(final String userId, final DateTime currentTime);

        void changeCalendarType(int type, boolean isWeekCalendar);

        String getCurrentIdByIndex(int index);

        /**
         * Takes the WeekViewEvent after it has been dropped, so the item already holds its new
         * position.
         */
        void updateScheduleDataWhenDrop(WeekViewEvent item);
    }
}
