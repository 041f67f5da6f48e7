/*
 * Prepares two schedule lookups: the outline for a group and the calendar list for a user. Both
 * take their dates from CalendarDateUtils.getBaseDate(2), called anew on each request. The group
 * call widens that date to a Sunday-based week range, while the user call passes the date with a
 * weekly recurrence. Both return the ScheduleDataSource's Observable, and setActionResponse
 * forwards to the same source.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.Calendar;

import javax.inject.Inject;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.CalendarUtils;
import jp.selrerex.android.renew.addressbook.api2.ScheduleDataSource;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;

public class ScheduleUseCase {

    private final ScheduleDataSource scheduleDataSource;

    @Inject
    public ScheduleUseCase(ScheduleDataSource scheduleDataSource) {
        this.scheduleDataSource = scheduleDataSource;
    }

    /**
     * The range runs from the start of the Sunday-based week containing the base date to the end
     * of that week.
     */
    public Observable<SchedulesOutlineResponse> getGroupList(CalendarScheduleManager calendarScheduleManager, ScheduleApi scheduleApi, String sessionId, ScheduleGroup group) {
        Calendar calendarBaseDate = CalendarDateUtils.getBaseDate(2);
        Calendar calendarQueryFrom = CalendarUtils.createBeginningOfWeekBasedSunday(calendarBaseDate);
        Calendar calendarQueryTo = CalendarUtils.createEndOfWeek(calendarBaseDate);
        // Calendar is mutable, so the clone gives the data source a separate base start date that
        // is not the same object as the range start.
        Calendar calendarBaseStartDate = (Calendar) calendarQueryFrom.clone();

        return scheduleDataSource.getGroupList(calendarScheduleManager, scheduleApi, sessionId, calendarQueryFrom, calendarQueryTo, group, calendarBaseStartDate, 0, 0);
    }

    /**
     * No week range is computed here; the base date and RecurrenceType.WEEKLY go into the query,
     * and the user id and start value are then set on it.
     */
    public Observable<UserCalendarList> getSchedule(String sessionId, int providerNo, String userId) {
        Calendar calendarBaseDate = CalendarDateUtils.getBaseDate(2);
        String strProviderUid = "";
        CalendarQuery query = new CalendarQuery(sessionId, providerNo,
                strProviderUid, calendarBaseDate, RecurrenceType.WEEKLY);
        query.setUserID(userId);
        query.setStart("first");
        return scheduleDataSource.getSchedule(query);
    }

    public void setActionResponse(String actionResponse) {
        scheduleDataSource.setActionResponse(actionResponse);
    }
}
