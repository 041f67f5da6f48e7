/*
 * Defines the contract between the agenda presenter and its view: the presenter loads a month and
 * deletes events, and the view receives results, errors and the delete-progress signals.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.android.renew.core.base.mvp.ViewContracts;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaEventItem;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;

public interface CalendarPresenterContract {

    interface CalendarPresenter2 extends PresenterContracts.PresenterView<CalendarView> {
        void getListSchedule(String sessionId, DateTime time);

        /**
         * folderId is passed on each call, separate from any folder the presenter keeps for
         * loading.
         */
        void removeEvent(String sessionId, AgendaEventItem eventItem, Calendar calendar, String folderId);
    }

    interface CalendarView extends ViewContracts.ErrorView {

        /**
         * May arrive several times during one load, each time with the same list holding more
         * items.
         */
        void onGetListScheduleSuccess(List<ScheduleItem> data);

        void onRemoveEventSuccess(AgendaEventItem eventItem);

        void showLoadingForDelete();

        void hideLoadingForDelete();
    }
}
