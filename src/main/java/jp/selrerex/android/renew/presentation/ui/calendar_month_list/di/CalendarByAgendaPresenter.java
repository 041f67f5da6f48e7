/*
 * Loads one month of schedules for an agenda view as a chain of outline requests, and deletes
 * single events. getListSchedule clears the two result lists, sets a load cursor to the first day
 * of the month and starts the chain. Each successful page is appended to both lists. The chain
 * then either ends, or moves the cursor to the day after the page's last day and requests again
 * with append on. removeEvent calls the delete use case and then strips the item from the daily
 * lists. providerNo and folderId go into every outline request, so their setters have to run
 * before loading.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_list.di;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.calendar.RemoveEventUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.renew.presentation.widget.agendaview.model.AgendaEventItem;
import jp.selrerex.android.renew.presentation.utils.CalendarDataManager;
import jp.selrerex.android.ui.util.DateRangeType;
import jp.selrerex.common.data.schedule.ScheduleRemoveResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleItem;

import org.joda.time.DateTime;

public class CalendarByAgendaPresenter extends BaseApiPresenter<CalendarPresenterContract.CalendarView>
        implements CalendarPresenterContract.CalendarPresenter2 {
    private ScheduleOutlineUseCase schedulesOutlineUseCase;
    private RemoveEventUseCase removeScheduleUseCase;
    private int providerNo;
    /**
     * Per-day results from every page of the current load, in arrival order; replaced by a new
     * empty list on each getListSchedule.
     */
    private List<DailySchedules> schedulesDaysData;
    /**
     * Flattened schedule items built from the same pages; this list instance is what the view
     * receives.
     */
    private List<ScheduleItem> calendarsData;
    private boolean needReload;
    private DateTime deletedDate;
    /**
     * Cursor for the next page request; it is a separate Calendar from beginDate, so advancing it
     * leaves beginDate untouched.
     */
    private Calendar currentLoadTime;
    private String folderId;

    public List<ScheduleItem> getCalendarsData() {
        return calendarsData;
    }

    @Inject
    public CalendarByAgendaPresenter(ScheduleOutlineUseCase schedulesOutlineUseCase, RemoveEventUseCase removeScheduleUseCase) {
        this.schedulesOutlineUseCase = schedulesOutlineUseCase;
        this.removeScheduleUseCase = removeScheduleUseCase;
    }

    public DateTime getDeletedDate() {
        return deletedDate;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public List<DailySchedules> getSchedulesDaysData() {
        return schedulesDaysData;
    }

    @Override
    public void getListSchedule(String sessionId, DateTime time) {
        // The month's first day comes from the date converted with the Japanese locale; the last
        // day is computed from year and month alone.
        Calendar beginDateOfCurrentMonth = CalendarUtils.getBeginDate(DateRangeType.beginningOfMonth, time.toCalendar(Locale.JAPAN));
        Calendar endDateOfCurrentMonth = CalendarUtils.createEndOfMonth(time.getYear(), time.getMonthOfYear());
        calendarsData = new ArrayList<>();
        schedulesDaysData = new ArrayList<>();
        // Cloned so that the add() on the cursor in the success callback never shifts beginDate,
        // which every page request reuses.
        currentLoadTime = (Calendar) beginDateOfCurrentMonth.clone();
        if (isViewAttached())
            getView().showLoading();
        getListScheduleByWeek(sessionId, beginDateOfCurrentMonth, endDateOfCurrentMonth, false);
    }

    private void getListScheduleByWeek(String sessionId, Calendar beginDate, Calendar endDate, boolean needAppend) {
        // beginDate and endDate stay the same across pages; only currentLoadTime and needAppend
        // (false for the first page, true afterwards) change between calls.
        fetch(schedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId, null, beginDate, currentLoadTime, endDate, needAppend, 0, 0, RecurrenceType.MONTHLY, sessionId), new RequestCallback<SchedulesOutlineResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(SchedulesOutlineResponse response) {
                if (!isSuccess(response)) {
                    handleError(response);
                    return;
                }
                schedulesDaysData.addAll(response.getCalendars());
                calendarsData.addAll(CalendarDataManager.getInstance().getListEventFromDayData(response.getCalendars()));
                // A page flagged reachedMax ends the chain; with the view detached, the method
                // returns without hiding loading or delivering the list.
                if (response.isReachedMax()) {
                    if (!isViewAttached())
                        return;
                    getView().hideLoading();
                } else {
                    // Continue loading from the day after the last returned one
                    currentLoadTime = (Calendar) response.getCalendars().get(response.getCalendars().size() - 1).getDate().clone();
                    // Example: a page ending on 14 Mar moves the cursor to 15 Mar; a page ending
                    // on 31 Mar rolls over to 1 Apr.
                    currentLoadTime.add(Calendar.DAY_OF_MONTH, 1);
                    // The next page is requested before this page's results go to the view.
                    getListScheduleByWeek(sessionId, beginDate, endDate, true);
                    // The partial list is delivered only when the range from the new cursor to
                    // endDate is not already cached and the view is attached.
                    if (schedulesOutlineUseCase.hasCacheData(currentLoadTime, endDate) || !isViewAttached())
                        return;
                }
                // Reached on the final page and on every uncached intermediate page, so one load
                // can call the view several times with the same growing list.
                getView().onGetListScheduleSuccess(calendarsData);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
            }
        });
    }

    /**
     * Only stores the flag and date for the getters; the presenter itself never reads them.
     */
    public void setNeedReload(boolean needReload, DateTime deletedDate) {
        this.needReload = needReload;
        this.deletedDate = deletedDate;

    }


    /**
     * Key is the first member of the first schedule group as a string, followed by dataType, e.g.
     * member "42" and type 3 give "423"; needs both lists to be non-empty.
     */
    private String buildKeyForCache(int dataType) {
        List<ScheduleGroup> scheduleGroupList = ScheduleUtils.getScheduleGroupList();
        String key = scheduleGroupList.get(0).getGroupMember().get(0).toString();
        return key + dataType;
    }


    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }


    @Override
    public void removeEvent(String sessionId, AgendaEventItem event, Calendar date, String folderId) {
        // Uses the folderId argument rather than the field that the outline requests use.
        fetch(removeScheduleUseCase.removeEvent(sessionId, providerNo, event.schedulesData.getScheduleID(), folderId, date), new RequestCallback<ScheduleRemoveResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached())
                    getView().showLoadingForDelete();
            }

            @Override
            public void onRequestSuccess(ScheduleRemoveResponse response) {
                // Loading is hidden before the success check, so the indicator clears whether or
                // not the server accepted the delete.
                if (isViewAttached())
                    getView().hideLoadingForDelete();
                if (!isSuccess(response)) {
                    handleError(response);
                    return;
                }
                // Local data is updated before the view is told, so a redraw triggered by the
                // callback no longer sees the item.
                removeScheduleData(event.schedulesData);
                if (isViewAttached())
                    getView().onRemoveEventSuccess(event);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                handleError(throwable);
                // The error path hides the delete indicator as well, after the error is handled.
                if (isViewAttached())
                    getView().hideLoadingForDelete();
            }
        });
    }


    /**
     * Removes every item with the same schedule ID from every day, so an event listed on several
     * days disappears from each; Iterator.remove avoids a ConcurrentModificationException while
     * iterating.
     */
    private void removeScheduleData(ScheduleItem scheduleItem) {
        for (DailySchedules dailySchedule : schedulesDaysData) {
            Iterator<ScheduleItem> iterator = dailySchedule.getSchedulesData().iterator();
            while (iterator.hasNext()) {
                ScheduleItem temp = iterator.next();
                if (scheduleItem.getScheduleID().equals(temp.getScheduleID())) {
                    iterator.remove();
                }
            }
        }
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }
}
