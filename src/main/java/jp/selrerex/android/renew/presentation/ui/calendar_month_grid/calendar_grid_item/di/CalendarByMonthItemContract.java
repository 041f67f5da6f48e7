/*
 * Declares the MVP contract for one month grid item: the presenter loads schedules for a session,
 * base date and current-month flag, and the view gets each fetched page, the merged full list, or
 * a failure signal.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.common.data.schedule2.DailySchedules;

import org.joda.time.DateTime;

public interface CalendarByMonthItemContract {

    interface CalendarPresenter2 extends PresenterContracts.PresenterView<CalendarView> {

        void getListSchedule(String sessionId, DateTime baseDate, boolean isCurrentMonth);
    }

    interface CalendarView extends ViewContracts.ErrorView {

        void onGetListScheduleSuccess(List<DailySchedules> response);

        void onGetAllSchedule(List<DailySchedules> calendarData);

        void loadDataFail();
    }
}
