/*
 * Loads schedule outlines for a date range and turns them into week-view events, either for one
 * attendee or for each member of the current page of a schedule group in turn; it also pushes a
 * dragged event's new times back to the server. Each load resets the shared lists and
 * currentLoadTime, then a fetch callback calls itself, starting each request from the day after
 * the last day returned, until the response reports it reached max. The group mode also steps
 * currentGroupMemberIndex through the page and uses memberSparseArray to shift and colour each
 * member's events. A drag update runs findScheduleDataDrag, then getScheduleDetailForUpdate, then
 * updateScheduleData. setCurrentScheduleGroup must be called before any group load or paging call,
 * since they all read currentScheduleGroup.
 */
package jp.selrerex.android.renew.presentation.ui.calendar_day.di;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import androidx.collection.ArrayMap;

import io.reactivex.disposables.Disposable;

import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.renew.R;
import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.preferences.AppSettings;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.calendar.ScheduleOutlineUseCase;
import jp.selrerex.android.renew.calendar.ScheduleQueryUseCase;
import jp.selrerex.android.renew.calendar.UpdateEventUseCase;
import jp.selrerex.android.renew.presentation.utils.CalendarDataManager;
import jp.selrerex.android.renew.presentation.utils.PageSplitter;
import jp.selrerex.android.renew.presentation.utils.ThemeHelper;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.format.CalendarUtil;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewEvent;
import jp.selrerex.android.ui.util.DateRangeType;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleEditItem;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.helper.DateHelper;
import jp.selrerex.common.util.TimeZoneUtil;

import org.joda.time.DateTime;

public class CalendarByDayPresenter extends BaseApiPresenter<CalendarContract.View2> implements CalendarContract.Presenter {

    /**
     * Starts as true, but the constructor replaces it with the stored preference;
     * setNeedShowWeekend writes it back.
     */
    private boolean isNeedShowWeekend = true;

    private int providerNo;

    private String sessionId;

    private String folderId;

    /**
     * Attendee whose schedule the single-attendee loading path requests; group loading passes each
     * page member instead.
     */
    private Attendee scheduleGroupMember;

    /**
     * Events handed to the view. Each load start replaces it with a new list and each response
     * appends to it, so the view holds a live reference to this list.
     */
    private List<WeekViewEvent> calendarsData;

    /**
     * Raw day data collected alongside the events; findScheduleDataDrag searches it to find the
     * ScheduleItem behind a dragged event.
     */
    private List<DailySchedules> schedulesDaysData;

    /**
     * Key into the page map built by PageSplitter; getListMemberByPage reads it.
     */
    private int currentMemberPage = 0;

    /**
     * Start date of the next outline request; it is moved to the day after the last day each
     * response returned.
     */
    private Calendar currentLoadTime;

    private ScheduleOutlineUseCase schedulesOutlineUseCase;

    private UpdateEventUseCase updateScheduleUseCase;

    private ScheduleQueryUseCase getScheduleDetailUseCase;

    private ScheduleGroup currentScheduleGroup;

    /**
     * Position, within the current page, of the member whose schedule is being loaded; reset to 0
     * by a new week range, a page change and after the last member.
     */
    private int currentGroupMemberIndex;

    /**
     * Saved with baseEndTime at the start of a group load, so that each following member is
     * requested over the full range again.
     */
    private Calendar baseStartTime;

    private Calendar baseEndTime;

    /**
     * Handle of the group loading chain; only the week-range group load disposes it before
     * starting again.
     */
    private Disposable groupDataDisposable;

    private Disposable scheduleDataDisposable;

    /**
     * User ID to position within the current page; that position is the day shift and the colour
     * array index in modifyDataForGroup.
     */
    private ArrayMap<String, Integer> memberSparseArray;

    private AppSettings preferences;

    /**
     * Event ID to the ScheduleItem found for a dragged event; its begin and end are restored when
     * an update fails.
     */
    private HashMap<String, ScheduleItem> mapDataChange;

    @Inject
    public CalendarByDayPresenter(ScheduleOutlineUseCase schedulesOutlineUseCase,
                                  UpdateEventUseCase scheduleEventUseCase,
                                  ScheduleQueryUseCase getScheduleDetailUseCase,
                                  AppSettings preferences) {
        // The weekend flag below is read from preferences only once, here.
        this.schedulesOutlineUseCase = schedulesOutlineUseCase;
        updateScheduleUseCase = scheduleEventUseCase;
        this.getScheduleDetailUseCase = getScheduleDetailUseCase;
        this.memberSparseArray = new ArrayMap<>();
        this.preferences = preferences;
        this.isNeedShowWeekend = preferences.needShowWeekend();
        this.mapDataChange = new HashMap<>();
    }

    /**
     * Maps each member of the current page to its position, e.g. a page of users A, B, C gives
     * A→0, B→1, C→2. The map is not cleared here; setCurrentMemberPage clears it first,
     * setCurrentScheduleGroup does not, so keys from an earlier group stay until overwritten.
     */
    private void buildGroupMemberMap() {
        // getListMemberByPage re-splits the whole member list on every call, so each pass of this
        // loop splits again.
        for (int i = 0; i < getListMemberByPage().size(); i++) {
            memberSparseArray.put(getListMemberByPage().get(i).getUserID(), i);
        }
    }

    /**
     * Formats the instant as wall-clock text in timeZone, or in the default zone when timeZone is
     * null, then parses that text back with DateHelper.strToDate. For example, 09:00 UTC with a +9
     * zone becomes the text "… 18:00:00" before parsing.
     */
    private Date convertLocalDateWithOtherTimeZone(String timeZone, DateTime dateTime) {
        SimpleDateFormat formatTimeZone =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        if (timeZone != null) {
            formatTimeZone.setTimeZone(TimeZoneUtil.getTimeZone(timeZone));
        }

        return DateHelper.strToDate(formatTimeZone.format(dateTime.toDate()));
    }

    /**
     * Splits all group members into pages keyed by page number and returns the list for
     * currentMemberPage; a page with no key gives null from the map.
     */
    private List<Attendee> getListMemberByPage() {
        java.util.Map<Integer, List<Attendee>> sparseArrays = PageSplitter.getSubListMember(currentScheduleGroup.getGroupMember());
        return sparseArrays.get(currentMemberPage);
    }

    /**
     * One outline request for scheduleGroupMember starting at currentLoadTime; its callback calls
     * this method again until the server reports reached max. needClearOldData is true only for
     * the first request of a load.
     */
    private void getListScheduleByWeek(String sessionId, Calendar startTime, Calendar endTime,
                                       boolean needClearOldData) {

        // Kept so that a new getListSchedule call can dispose the chain still running.
        scheduleDataDisposable = fetch(schedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId,
                scheduleGroupMember, startTime, currentLoadTime,
                endTime, false, 0, 0, RecurrenceType.WEEKLY, sessionId),
                new RequestCallback<SchedulesOutlineResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse response) {

                        // A failed response goes to handleError and ends the chain; events already
                        // collected stay in calendarsData.
                        if (!isSuccess(response)) {
                            handleError(response);
                            return;
                        }

                        if (response.getCalendars() != null) {
                            schedulesDaysData.addAll(response.getCalendars());
                        }

                        boolean needReSort = false;

                        // A re-sort happens only on a first request when events are already
                        // present; follow-up requests pass false, so their pages are appended in
                        // arrival order.
                        if (needClearOldData) {
                            if (!calendarsData.isEmpty()) {
                                needReSort = true;
                            }
                        }

                        calendarsData.addAll(CalendarDataManager.getInstance()
                                .convertEventListFromDayData(response.getCalendars()));

                        if (needReSort) {
                            sortCalendarsData();
                        }

                        // Only view types 3 and 4 get the list merged through CalendarDataManager.
                        if (isViewAttached() && (getView().getViewType() == 3
                                || getView().getViewType() == 4)) {
                            CalendarDataManager.getInstance().mergeDataWeekViewEvent(calendarsData);
                        }

                        // The last page hides the loading indicator, hands over the whole list and
                        // signals the end; each view call checks attachment on its own.
                        if (response.isReachedMax()) {
                            if (isViewAttached()) {
                                getView().hideLoading();
                            }
                            if (isViewAttached()) {
                                getView().onGetListScheduleSuccess(calendarsData);
                            }
                            if (isViewAttached()) {
                                getView().onReachedMax();
                            }
                        } else {
                            // The next request starts the day after the last returned day, e.g.
                            // last day the 14th gives the 15th. The Calendar is cloned so add()
                            // does not change the response's own date.
                            currentLoadTime =
                                    (Calendar) response.getCalendars()
                                            .get(response.getCalendars().size() - 1)
                                            .getDate().clone();
                            currentLoadTime.add(Calendar.DAY_OF_MONTH, 1);
                            // Other view types see no partial results; they get the list only once
                            // reached max.
                            if (isViewAttached()
                                    && (getView().getViewType() == 3
                                    || getView().getViewType() == 4)) {
                                getView().onGetListScheduleSuccess(calendarsData);
                            }
                            // Same range again; currentLoadTime, already advanced, decides where
                            // the server resumes.
                            getListScheduleByWeek(sessionId, startTime, endTime, false);
                        }
                    }
                });
    }

    /**
     * Group version of the paging loop: loads one member's pages, then moves to the next member of
     * the current page, appending every member's events to the same lists.
     */
    private void getListScheduleByWeekForUser(String sessionId, Calendar startTime, Calendar endTime,
                                              Attendee currentGroupMember, boolean needClearOldData) {
        groupDataDisposable = fetch(schedulesOutlineUseCase.getSchedulesOutlineResponse(providerNo, folderId,
                currentGroupMember, startTime, currentLoadTime,
                endTime, false, 0, 0, RecurrenceType.WEEKLY, sessionId),
                new RequestCallback<SchedulesOutlineResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(SchedulesOutlineResponse response) {

                        if (!isSuccess(response)) {
                            handleError(response);
                            return;
                        }

                        if (response.getCalendars() != null) {
                            schedulesDaysData.addAll(response.getCalendars());
                        }

                        boolean needReSort = false;

                        // Re-sorts only on a member's first request and only when events with
                        // userIndex equal to the current member position are already in the list.
                        if (needClearOldData && calendarsData.parallelStream().anyMatch(weekViewEvent ->
                                weekViewEvent.userIndex == currentGroupMemberIndex)) {
                            needReSort = true;
                        }

                        // Events are tagged with the member, shifted by the member's position and
                        // coloured before they are appended.
                        calendarsData.addAll(modifyDataForGroup(CalendarDataManager.getInstance()
                                .convertEventListFromDayData(response.getCalendars()), currentGroupMember));

                        if (needReSort) {
                            sortCalendarsData();
                        }

                        if (response.isReachedMax()) {
                            // All schedules of the current member have been returned

                            // Move on to the next member
                            currentGroupMemberIndex++;

                            // After the last member of the page, loading is hidden and the index
                            // goes back to 0, so the next load starts with the first member.
                            if (currentGroupMemberIndex >= getListMemberByPage().size()) {
                                // Finish get data for all member in this page
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                }
                                currentGroupMemberIndex = 0;
                                getView().onReachedMax();
                            } else {
                                // The next member is requested over the saved base range from its
                                // start, with needClearOldData true.
                                currentLoadTime = (Calendar) baseStartTime.clone();
                                getListScheduleByWeekForUser(sessionId, baseStartTime, baseEndTime,
                                        getListMemberByPage().get(currentGroupMemberIndex), true);
                            }

                        } else {
                            // Same advance as the single-attendee path: the day after the last
                            // returned day.
                            currentLoadTime =
                                    (Calendar) response.getCalendars()
                                            .get(response.getCalendars().size() - 1)
                                            .getDate().clone();
                            currentLoadTime.add(Calendar.DAY_OF_MONTH, 1);
                            getListScheduleByWeekForUser(sessionId, startTime, endTime, currentGroupMember,
                                    false);
                        }
                        // Unlike the single-attendee path, the whole list is pushed to the view
                        // after every successful response, whatever the view type.
                        if (isViewAttached()) {
                            getView().onGetListScheduleSuccess(calendarsData);
                        }
                    }
                });
    }

    /**
     * Changes the given events in place and returns the same list.
     */
    private List<WeekViewEvent> modifyDataForGroup(List<WeekViewEvent> weekViewEvents, Attendee currentGroupMember) {
        DateTime startTime;
        DateTime endTime;
        for (WeekViewEvent weekViewEvent : weekViewEvents) {
            weekViewEvent.userId = currentGroupMember.getUserID();
            // The member's position in the current page, looked up by user ID.
            weekViewEvent.userIndex = memberSparseArray.get(weekViewEvent.userId);

            // Each member's events are shifted by the member's index in days
            if (weekViewEvent.userIndex == 0) {
                // Index 0 keeps the original times, the same result as adding zero days.
                startTime = new DateTime().withMillis(weekViewEvent.startMillis);
                endTime = new DateTime().withMillis(weekViewEvent.endMillis);
            } else {
                // E.g. a Monday 10:00–11:00 event of the member at position 2 becomes Wednesday
                // 10:00–11:00, so members at different positions land on different days.
                startTime = new DateTime().withMillis(weekViewEvent.startMillis)
                        .plusDays(weekViewEvent.userIndex);
                endTime = new DateTime().withMillis(weekViewEvent.endMillis)
                        .plusDays(weekViewEvent.userIndex);
            }

            int colorFocused;

            // Owners take the theme's primary and secondary colours; other members take entries of
            // the member colour arrays at userIndex, so that index must be within both arrays.
            if (currentGroupMember.ismOwner()) {

                weekViewEvent.color = AppResources.getColor(ThemeHelper.getInstance().getPrimaryColorRes());
                colorFocused = AppResources.getColor(ThemeHelper.getInstance().getSecondaryColorRes());

            } else {

                weekViewEvent.color = AppResources.getIntArray(R.array.member_colour)[weekViewEvent.userIndex];
                colorFocused = AppResources.getIntArray(R.array.member_colour_focused)[weekViewEvent.userIndex];
            }
            weekViewEvent.colorFocused = colorFocused;
            weekViewEvent.setOwner(currentGroupMember.ismOwner());
            // The derived fields are recomputed from the shifted times: Julian day numbers,
            // minutes since midnight (10:30 gives 630) and epoch millis.
            weekViewEvent.startDay = WeekViewEvent.julianDay(startTime);
            weekViewEvent.endDay = WeekViewEvent.julianDay(endTime);
            weekViewEvent.startTime = startTime.getMinuteOfDay();
            weekViewEvent.endTime = endTime.getMinuteOfDay();
            weekViewEvent.startMillis = startTime.getMillis();
            weekViewEvent.endMillis = endTime.getMillis();
        }

        return weekViewEvents;
    }

    @Override
    public void changeCalendarType(int calendarType, boolean isRestart) {
        // A stored type of 0 counts as unset: the first call or a restart stores the given type,
        // otherwise the stored type replaces the argument, so the view gets the same type again.
        if (getStateBundle().getInt("BUNDLE_KEY_CALENDAR_TYPE") == 0 || isRestart) {
            getStateBundle().putInt("BUNDLE_KEY_CALENDAR_TYPE", calendarType);
        } else {
            calendarType = getStateBundle().getInt("BUNDLE_KEY_CALENDAR_TYPE");
        }
        if (isViewAttached()) {
            getView().setUpCalendarViewByType(calendarType);
        }
    }

    /**
     * Scans every collected day for items whose schedule ID equals the event ID; with several
     * matches the last one found stays in the map. getScheduleDetailForUpdate does nothing unless
     * this ran first for the event.
     */
    public void findScheduleDataDrag(WeekViewEvent weekViewEvent) {
        for (DailySchedules daySchedule : schedulesDaysData) {
            for (ScheduleItem scheduleItem : daySchedule.getSchedulesData()) {
                if (scheduleItem.getScheduleID().equals(weekViewEvent.id)) {
                    mapDataChange.put(weekViewEvent.id, scheduleItem);
                }
            }
        }
    }

    /**
     * Returns the live list, the same one the loading callbacks append to.
     */
    public List<WeekViewEvent> getCalendarsData() {
        return calendarsData;
    }

    /**
     * selectedIndex is a position within the current page, not within the whole group.
     */
    @Override
    public String getCurrentIdByIndex(int selectedIndex) {
        return getListMemberByPage().get(selectedIndex).getUserID();
    }

    public int getFirstDayOfWeek() {
        return preferences.getStartDay();
    }

    @Override
    public void getListSchedule(String sessionId, Calendar startTime, Calendar endTime) {

        // A range of a single day is widened with CalendarUtils to the week around it.
        if (CalendarUtil.getInstance().isSameDay(startTime, endTime)) {
            startTime = CalendarUtils.createBeginningOfWeekBasedSunday(startTime);
            endTime = CalendarUtils.createEndOfWeek(endTime);
        }

        // New lists, so results of an earlier load are not mixed in; the view keeps the old list
        // until this load delivers the new one.
        calendarsData = new ArrayList<>();
        schedulesDaysData = new ArrayList<>();
        currentLoadTime = (Calendar) startTime.clone();

        if (isViewAttached()) {
            getView().showLoading();
        }

        // Stops only an earlier single-attendee chain; a group chain keeps running.
        if (scheduleDataDisposable != null && !scheduleDataDisposable.isDisposed()) {
            scheduleDataDisposable.dispose();
        }

        getListScheduleByWeek(sessionId, startTime, endTime, true);
    }

    @Override
    public void getListSchedule(String providerNo, DateTime dateTime) {

        // Month range: the beginning of the month of dateTime to the end of that month.
        Calendar startTime = CalendarUtils.getBeginDate(DateRangeType.beginningOfMonth, dateTime.toCalendar(Locale.JAPAN));
        Calendar endTime = CalendarUtils.createEndOfMonth(dateTime.getYear(), dateTime.getMonthOfYear());

        calendarsData = new ArrayList<>();
        schedulesDaysData = new ArrayList<>();
        currentLoadTime = (Calendar) startTime.clone();

        if (isViewAttached()) {
            getView().showLoading();
        }

        if (scheduleDataDisposable != null && !scheduleDataDisposable.isDisposed()) {
            scheduleDataDisposable.dispose();
        }

        // The first argument is forwarded in the sessionId position.
        getListScheduleByWeek(providerNo, startTime, endTime, true);
    }

    @Override
    public void getListScheduleByUserGroup(String sessionId, Calendar startTime, Calendar endTime) {

        // Stops an earlier group chain so two chains do not append to the same lists.
        if (groupDataDisposable != null && !groupDataDisposable.isDisposed()) {
            groupDataDisposable.dispose();
        }

        // Always widened to whole weeks, unlike getListSchedule, which widens only a single day.
        startTime = CalendarUtils.createBeginningOfWeekBasedSunday(startTime);
        endTime = CalendarUtils.createEndOfWeek(endTime);

        // Every new range starts from the first member with fresh lists. Later members append to
        // the same lists.
        currentGroupMemberIndex = 0;
        calendarsData = new ArrayList<>();
        schedulesDaysData = new ArrayList<>();

        currentLoadTime = (Calendar) startTime.clone();
        // Both ends are cloned so later changes to currentLoadTime or the arguments do not move
        // the base range.
        baseStartTime = (Calendar) startTime.clone();
        baseEndTime = (Calendar) endTime.clone();

        if (isViewAttached()) {
            getView().showLoading();
        }

        getListScheduleByWeekForUser(sessionId, startTime, endTime,
                getListMemberByPage().get(currentGroupMemberIndex), true);
    }

    @Override
    public void getListScheduleByUserGroup(String providerNo, DateTime dateTime) {

        Calendar startTime = CalendarUtils.getBeginDate(DateRangeType.beginningOfMonth, dateTime.toCalendar(Locale.JAPAN));
        Calendar endTime = CalendarUtils.createEndOfMonth(dateTime.getYear(), dateTime.getMonthOfYear());

        // Lists are reset only when the member index is 0; otherwise the load goes on from the
        // current member and appends to the existing lists.
        if (currentGroupMemberIndex == 0) {
            calendarsData = new ArrayList<>();
            schedulesDaysData = new ArrayList<>();
        }

        currentLoadTime = (Calendar) startTime.clone();

        if (isViewAttached()) {
            getView().showLoading();
        }

        baseStartTime = (Calendar) startTime.clone();
        baseEndTime = (Calendar) endTime.clone();

        getListScheduleByWeekForUser(providerNo, startTime, endTime,
                getListMemberByPage().get(currentGroupMemberIndex), true);
    }

    /**
     * calculatorSizeMemberOfPage returns one size per page for the given member count; page must
     * be a valid index into that array.
     */
    public int getMemberPerPage(int page) {
        return PageSplitter.calculatorSizeMemberOfPage(currentScheduleGroup.getGroupMember().size())[page];
    }

    /**
     * Fetches the full schedule detail for a dragged event, then hands it to updateScheduleData.
     * The cached item's begin, which is still the time before the drag, is sent with the request.
     */
    public void getScheduleDetailForUpdate(WeekViewEvent weekViewEvent, String userId) {

        // No cached item means findScheduleDataDrag found no match, so nothing is sent.
        ScheduleItem needUpdateData = mapDataChange.get(weekViewEvent.id);

        if (needUpdateData == null) {
            return;
        }

        fetch(getScheduleDetailUseCase.getSchedulesDetailResponse(providerNo, userId, needUpdateData.getBegin(),
                sessionId, weekViewEvent.id, !weekViewEvent.isOwner),
                new RequestCallback<ScheduleDetailResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        // On failure the dialog is closed and onCancelUpdate lets the view undo
                        // the drag before the error is handled.
                        if (isViewAttached()) {
                            getView().hideProgressDialog();
                        }
                        if (isViewAttached()) {
                            getView().onCancelUpdate();
                        }
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showProgressDialog();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ScheduleDetailResponse response) {

                        if (!isSuccess(response)) {
                            if (isViewAttached()) {
                                getView().hideProgressDialog();
                            }
                            handleError(response);
                            if (isViewAttached()) {
                                getView().onCancelUpdate();
                            }
                            return;
                        }

                        // The progress dialog stays up; the update request's callbacks close it.
                        if (isViewAttached()) {
                            updateScheduleData(response, weekViewEvent, userId);
                        }
                    }
                });

    }

    /**
     * Returns the live list that findScheduleDataDrag searches.
     */
    public List<DailySchedules> getSchedulesDaysData() {
        return schedulesDaysData;
    }

    public void insertDragEvent(WeekViewEvent event) {

        boolean isContains = false;
        // Every event with the same ID is replaced by the given one. set() is not a structural
        // change to the ArrayList, so the for-each loop can go on after it.
        for (WeekViewEvent weekViewEvent : calendarsData) {
            if (weekViewEvent.id.equals(event.id)) {
                isContains = true;
                calendarsData.set(calendarsData.indexOf(weekViewEvent), event);
            }
        }

        if (!isContains) {
            calendarsData.add(event);
        }

        // The new or moved event has to be placed by its start time.
        sortCalendarsData();
    }

    public boolean isNeedShowWeekend() {
        return isNeedShowWeekend;
    }

    /**
     * A new page changes the members and their positions, so the member index is reset and the map
     * rebuilt.
     */
    public void setCurrentMemberPage(int newPage) {
        this.currentMemberPage = newPage;
        this.currentGroupMemberIndex = 0;
        memberSparseArray.clear();
        buildGroupMemberMap();
    }

    public void setCurrentScheduleGroup(ScheduleGroup currentScheduleGroup) {
        this.currentScheduleGroup = currentScheduleGroup;
        buildGroupMemberMap();
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setNeedShowWeekend(boolean needShowWeekend) {
        isNeedShowWeekend = needShowWeekend;
        // The new value is also saved to preferences, so later presenters read it in their
        // constructors.
        preferences.setShowWeekend(isNeedShowWeekend());
    }

    public void setProviderNo(int providerNo) {
        this.providerNo = providerNo;
    }

    public void setScheduleGroupMember(Attendee scheduleGroupMember) {
        this.scheduleGroupMember = scheduleGroupMember;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void sortCalendarsData() {
        // Ascending by startMillis; Collections.sort is stable, so events that start together keep
        // their order.
        Collections.sort(calendarsData, new Comparator<WeekViewEvent>() {
            @Override
            public int compare(final WeekViewEvent object1, final WeekViewEvent object2) {
                return Long.valueOf(object1.startMillis).compareTo(object2.startMillis);
            }
        });
    }

    /**
     * Existing events with the same ID get the new start and end in place; an unknown event is
     * appended. The list is then re-sorted and sent to the view.
     */
    public void updateEventSuccess(WeekViewEvent weekViewEvent) {

        boolean isContains = false;
        for (WeekViewEvent viewEvent : calendarsData) {
            if (viewEvent.id.equals(weekViewEvent.id)) {
                isContains = true;
                viewEvent.setStartTime(new DateTime(weekViewEvent.startMillis));
                viewEvent.setEndTime(new DateTime(weekViewEvent.endMillis));
            }
        }

        if (!isContains) {
            calendarsData.add(weekViewEvent);
        }

        sortCalendarsData();

        getView().onUpdateTimeLineView(calendarsData);
    }

    public void updateScheduleData(ScheduleDetailResponse response, WeekViewEvent weekViewEvent, String userId) {
        // Two items are involved: the detail from the response is changed and sent, while the
        // cached item is the one whose times are restored on failure.
        ScheduleItem scheduleDataNeedUpdate = response.getSchedule();

        ScheduleItem schedulesDataNeedUpdate = mapDataChange.get(weekViewEvent.id);

        Calendar calendarStartTime = Calendar.getInstance();
        Calendar calendarEndTime = Calendar.getInstance();

        // The event's real group times, from the WeekViewEvent helpers, are turned into wall-clock
        // dates in the schedule's begin and end time zones.
        Date startDate = convertLocalDateWithOtherTimeZone(scheduleDataNeedUpdate.getmBeginTimezoneId(),
                WeekViewEvent.getRealGroupEventStartTime(weekViewEvent));
        Date endDate = convertLocalDateWithOtherTimeZone(scheduleDataNeedUpdate.getmEndTimezoneId(),
                WeekViewEvent.getRealGroupEventEndTime(weekViewEvent));

        calendarStartTime.setTime(startDate);
        calendarEndTime.setTime(endDate);

        // Captured before any change, so the callbacks can restore them.
        Calendar oldCalendarBegin = schedulesDataNeedUpdate.getBegin();
        Calendar oldCalendarEnd = schedulesDataNeedUpdate.getEnd();

        scheduleDataNeedUpdate.setBegin(calendarStartTime);
        scheduleDataNeedUpdate.setEnd(calendarEndTime);

        scheduleDataNeedUpdate.setUserID(userId);

        List<ScheduleEditItem> scheduleEditItemList = scheduleDataNeedUpdate.getmScheduleEditItemList();

        // Only the first edit item is copied into the name and classify fields; a null or empty
        // list leaves them unchanged.
        if (scheduleEditItemList != null && !scheduleEditItemList.isEmpty()) {
            ScheduleEditItem scheduleEditItem = scheduleEditItemList.get(0);
            scheduleDataNeedUpdate.setEditItemName(scheduleEditItem.getName());
            scheduleDataNeedUpdate.setClassify(scheduleEditItem.getValue());
        }

        fetch(updateScheduleUseCase.updateEvent(sessionId, providerNo,
                scheduleDataNeedUpdate.getBodyFormat(), scheduleDataNeedUpdate),
                new RequestCallback<ScheduleUpdateResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        // A failed request puts the cached item's old times back and lets the view
                        // undo the drag.
                        schedulesDataNeedUpdate.setBegin(oldCalendarBegin);
                        schedulesDataNeedUpdate.setEnd(oldCalendarEnd);
                        if (isViewAttached()) {
                            getView().hideProgressDialog();
                        }
                        if (isViewAttached()) {
                            getView().onCancelUpdate();
                        }
                        handleError(throwable);
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showProgressDialog();
                        }
                    }

                    @Override
                    public void onRequestSuccess(ScheduleUpdateResponse response) {
                        // The dialog is closed first, so it closes on both the failure and the
                        // success path.
                        if (isViewAttached()) {
                            getView().hideProgressDialog();
                        }
                        if (!isSuccess(response)) {
                            schedulesDataNeedUpdate.setBegin(oldCalendarBegin);
                            schedulesDataNeedUpdate.setEnd(oldCalendarEnd);
                            handleError(response);
                            if (isViewAttached()) {
                                getView().onCancelUpdate();
                            }
                            return;
                        }

                        // Only a successful response reaches the view's success callback.
                        if (isViewAttached()) {
                            getView().onUpdateEventSuccess();
                        }
                    }
                });
    }

    @Override
    public void updateScheduleDataWhenDrop(WeekViewEvent weekViewEvent) {

        // Nothing is sent here; this only asks the view to confirm the drop.
        getView().showConfirmUpdateEvent(weekViewEvent);
    }
}
