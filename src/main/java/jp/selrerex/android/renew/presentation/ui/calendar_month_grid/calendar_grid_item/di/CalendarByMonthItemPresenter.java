/*
 * Loads the daily schedules for one month grid page by chaining paged outline requests through
 * stages: the base month, then the earlier days of the current month when needed, then the
 * previous and next months' visible cells. Each page goes to the view as it arrives and is also
 * collected in calendarsData. Once loadingState reaches FINISH_LOAD, the collected list is sorted
 * by date, merged and delivered whole. The cursor currentLoadTime, the stage and the collected
 * list are shared across callbacks, and getListSchedule resets them at the start of each sequence.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_month_grid.calendar_grid_item.di;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.presentation.utils.CalendarDataManager;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.ui.util.DateRangeType;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.RecurrenceType;

import org.joda.time.DateTime;

public class CalendarByMonthItemPresenter extends BaseApiPresenter<CalendarByMonthItemContract.CalendarView> implements CalendarByMonthItemContract.CalendarPresenter2 {

    /**
     * Stage values for loadingState, each naming the fetch in flight; NONE matches the field's
     * initial -1.
     */
    private static final int NONE = -1;

    private static final int LAST_MONTH = 0;

    private static final int CURRENT_MONTH = 1;

    private static final int NEXT_MONTH = 2;

    /**
     * Set once every stage is done; the success callback checks it before delivering the merged
     * list.
     */
    private static final int FINISH_LOAD = 3;

    private ScheduleOutlineUseCase schedulesOutlineUseCase;

    private AppSettings preferences;

    /**
     * Paging cursor: each request starts here, and it moves past the last returned day, or forward
     * by a per-provider day count after an error.
     */
    private Calendar currentLoadTime;

    /**
     * Start of the first pass, kept so the current-month stage can load the days before it.
     */
    private Calendar defaultLoadTime;

    /**
     * First and last visible grid cells; they must be set before a load reaches the adjacent-month
     * stages, because handleLoadData reads their day of month.
     */
    private Calendar firstCellDate;

    private Calendar lastCellDate;

    private int providerNo;

    private String folderId;

    private int loadingState = -1;

    /**
     * Every page of the current sequence, in arrival order until the final sort.
     */
    private List<DailySchedules> calendarsData = new ArrayList<>();

    private DateRangeType calendarBeginDateType;

    @Inject
    public CalendarByMonthItemPresenter(ScheduleOutlineUseCase schedulesOutlineUseCase, AppSettings prefs) {
        this.schedulesOutlineUseCase = schedulesOutlineUseCase;
        preferences = prefs;
    }

    public void setFirstCellDate(Calendar firstCellDate) {
        this.firstCellDate = firstCellDate;
    }

    public void setLastCellDate(Calendar lastCellDate) {
        this.lastCellDate = lastCellDate;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    @Override
    public void getListSchedule(String sessionId, DateTime baseBeginDate, boolean isCurrentMonth) {
        // The current month begins at the provider's default begin date; any other month begins on
        // its first day, so its first pass covers the whole month.
        calendarBeginDateType = ScheduleUtils.getDefaultBeginType(providerNo);
        if (!isCurrentMonth) {
            calendarBeginDateType = DateRangeType.beginningOfMonth;
        }

        loadingState = NONE;
        calendarsData.clear();

        Calendar beginDate = CalendarUtils.getBeginDate(
                calendarBeginDateType, baseBeginDate.toCalendar(Locale.getDefault()));
        Calendar endDate = CalendarUtils.createEndOfMonth(
                baseBeginDate.getYear(), baseBeginDate.getMonthOfYear());
        // Clones let the cursor advance without touching beginDate, which every page request still
        // receives, and let defaultLoadTime keep the first pass's start.
        currentLoadTime = (Calendar) beginDate.clone();
        defaultLoadTime = (Calendar) beginDate.clone();

        if (isViewAttached()) {
            getView().showLoading();
        }
        getListScheduleByWeek(sessionId, beginDate, endDate, isCurrentMonth, false);
    }

    /**
     * Requests one page from currentLoadTime inside baseBeginDate to baseEndDate and repeats until
     * the response reports reaching the maximum, then hands off to handleLoadData; the first
     * request of a sequence passes load false and all later ones pass true.
     */
    private void getListScheduleByWeek(final String sessionId, final Calendar baseBeginDate,
            final Calendar baseEndDate, final boolean findCurrentMonth, final boolean load) {
        fetch(schedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId, null,
                baseBeginDate, currentLoadTime, baseEndDate, load, 0, 0,
                RecurrenceType.MONTHLY,
                sessionId), new RequestCallback<SchedulesOutlineResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(SchedulesOutlineResponse response) {
                if (!isSuccess(response)) {
                    if (isViewAttached()) {
                        getView().loadDataFail();
                    }
                    handleError(response);
                    return;
                }

                // handleLoadData runs before this page is appended below, so when it sets
                // FINISH_LOAD the last page is still added before the sort.
                if (response.isReachedMax()) {
                    if (isViewAttached()) {
                        handleLoadData(sessionId, findCurrentMonth);
                    }
                } else {
                    // Continue loading from the day after the last returned date
                    currentLoadTime =
                            (Calendar) response.getCalendars().get(response.getCalendars().size() - 1).getDate().clone();
                    currentLoadTime.add(Calendar.DATE, 1);
                    getListScheduleByWeek(sessionId, baseBeginDate, baseEndDate, findCurrentMonth, true);
                }

                if (isViewAttached()) {
                    getView().onGetListScheduleSuccess(response.getCalendars());
                    calendarsData.addAll(response.getCalendars());
                    if (loadingState == FINISH_LOAD) {
                        // Pages do not arrive in date order: for the current month the later days
                        // load before the earlier ones, and the previous month's cells come after
                        // both.
                        Collections.sort(calendarsData, new Comparator<DailySchedules>() {

                            @Override
                            public int compare(DailySchedules o1, DailySchedules o2) {
                                return Long.valueOf(o1.getDate().getTimeInMillis()).compareTo(o2.getDate().getTimeInMillis());
                            }
                        });
                        // The sorted list is replaced by a CalendarDataManager copy, which is
                        // merged and then passed to the view.
                        calendarsData = CalendarDataManager.cloneData(calendarsData);
                        CalendarDataManager.mergeDataSchedule(calendarsData);
                        getView().onGetAllSchedule(calendarsData);
                    }
                }
            }

            @Override
            public void onRequestError(Throwable throwError) {
                handleError(throwError);
                // Retries only while the cursor is still before the range end, jumping ahead by
                // a per-provider day count each time. Otherwise the view is told the load failed.
                if (currentLoadTime.before(baseEndDate)) {
                    int numberDay = ScheduleUtils.getLoadCountByKey(providerNo, "monthlyScheduleContinuedNumberOfDays");
                    currentLoadTime.add(Calendar.DAY_OF_MONTH, numberDay);
                    getListScheduleByWeek(sessionId, baseBeginDate, baseEndDate, findCurrentMonth, true);
                } else if (isViewAttached()) {
                    getView().loadDataFail();
                }
            }
        });
    }

    /**
     * Advances the loading sequence: current month, then the previous month's and the next month's
     * visible cells, until all data for the grid has been loaded.
     */
    public void handleLoadData(String sessionId, boolean currentMonth) {
        switch (loadingState) {
            // Example for a non-current March grid with cells from Feb 25 to Apr 5: March loads
            // first, then Feb 25 to Feb 28, then Apr 1 to Apr 5, then FINISH_LOAD.
            case NONE:
                // The current month still lacks the days before its default begin date, so that
                // range is loaded next.
                if (currentMonth) {
                    loadDataForCurrentMonth(sessionId, currentMonth);
                } else {
                    // A grid edge that falls exactly on a month boundary skips that month's stage
                    // and falls through to the next one.
                    loadingState = CURRENT_MONTH;
                    if (!dayIsStartOfMonth(firstCellDate)) {
                        loadDataForLastMonth(sessionId, currentMonth);
                    } else {
                        loadingState = LAST_MONTH;
                        if (!dayIsEndOfMonth(lastCellDate)) {
                            loadDataForNextMonth(sessionId, currentMonth);
                        } else {
                            loadingState = NEXT_MONTH;
                            loadingState = FINISH_LOAD;
                            getView().hideLoading();
                        }
                    }
                }
                break;
            case CURRENT_MONTH:
                if (!dayIsStartOfMonth(firstCellDate)) {
                    loadDataForLastMonth(sessionId, currentMonth);
                } else {
                    loadingState = LAST_MONTH;
                    if (!dayIsEndOfMonth(lastCellDate)) {
                        loadDataForNextMonth(sessionId, currentMonth);
                    } else {
                        loadingState = NEXT_MONTH;
                        loadingState = FINISH_LOAD;
                        getView().hideLoading();
                    }
                }
                break;
            case LAST_MONTH:
                if (!dayIsEndOfMonth(lastCellDate)) {
                    loadDataForNextMonth(sessionId, currentMonth);
                } else {
                    loadingState = NEXT_MONTH;
                    loadingState = FINISH_LOAD;
                    getView().hideLoading();
                }
                break;
            case NEXT_MONTH:
                loadingState = FINISH_LOAD;
                getView().hideLoading();
                break;
            default:
                break;
        }
    }

    public boolean dayIsStartOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DATE) == 1;
    }

    public boolean dayIsEndOfMonth(Calendar calendar) {
        // getActualMaximum follows the month's real length, so in a leap year Feb 29 counts as the
        // end and Feb 28 does not.
        return calendar.get(Calendar.DATE) == calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Covers the first of the cursor's month up to the day before the first pass began; if that
     * pass started on the 10th, this loads the 1st through the 9th.
     */
    private void loadDataForCurrentMonth(String sessionId, boolean currentMonth) {
        loadingState = CURRENT_MONTH;
        if (isViewAttached()) {
            getView().showLoading();
        }
        Calendar currentBeginDate = CalendarUtils.getBeginDate(DateRangeType.beginningOfMonth, currentLoadTime);
        Calendar currentEndDate = (Calendar) defaultLoadTime.clone();
        currentEndDate.add(Calendar.DATE, -1);
        currentLoadTime = (Calendar) currentBeginDate.clone();
        getListScheduleByWeek(sessionId, currentBeginDate, currentEndDate, currentMonth, true);
    }

    private void loadDataForLastMonth(String sessionId, boolean currentMonth) {
        loadingState = LAST_MONTH;
        if (isViewAttached()) {
            getView().showLoading();
        }

        // The previous month's visible cells, from the first cell to the end of its month, such as
        // Feb 25 to Feb 28.
        Calendar currentBeginDate = (Calendar) firstCellDate.clone();
        Calendar currentEndDate = CalendarUtils.createEndOfMonth(firstCellDate);

        currentLoadTime = (Calendar) currentBeginDate.clone();
        getListScheduleByWeek(sessionId, currentBeginDate, currentEndDate, currentMonth, true);
    }

    private void loadDataForNextMonth(String sessionId, boolean currentMonth) {
        loadingState = NEXT_MONTH;
        if (isViewAttached()) {
            getView().showLoading();
        }
        // The next month's visible cells, from the first of the last cell's month up to the last
        // cell itself.
        Calendar currentBeginDate = CalendarUtils.getBeginDate(DateRangeType.beginningOfMonth, lastCellDate);
        Calendar currentEndDate = (Calendar) lastCellDate.clone();
        currentLoadTime = (Calendar) currentBeginDate.clone();
        getListScheduleByWeek(sessionId, currentBeginDate, currentEndDate, currentMonth, true);
    }

    public int getFirstDayOfWeek() {
        // Week start day comes from app settings, not from the loaded data.
        return preferences.getStartDay();
    }
}
