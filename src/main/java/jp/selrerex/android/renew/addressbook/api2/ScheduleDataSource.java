/*
 * Declares schedule queries as RxJava Observables: a service availability check, a group schedule
 * outline and a user calendar list. It also declares a synchronous setter that takes a user id.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import java.util.Calendar;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;

public interface ScheduleDataSource {
    Observable<ServiceResponse> getAvailableFunction(ServiceRequest body);

    /**
     * Receives its manager, API and token as arguments rather than holding them. It also takes a
     * start and end date range, a special group, and a single date with hours and minuet ints.
     */
    Observable<SchedulesOutlineResponse> getGroupList(CalendarScheduleManager calendarScheduleManager, ScheduleApi api,
                                              String token, Calendar startDate, Calendar endDate,
                                              ScheduleGroup specialGroup, Calendar date, int hours, int minuet);

    Observable<UserCalendarList> getSchedule(CalendarQuery calendarQuery);

    void setActionResponse(String userId);
}
