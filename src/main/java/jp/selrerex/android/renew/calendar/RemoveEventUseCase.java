/*
 * Builds a removal request for one schedule in a folder and service, adds an optional target user
 * and date plus the time zone when allowed, and returns the repository's removal Observable.
 */
package jp.selrerex.android.renew.calendar;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.domain.repository.CalendarRepository;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.schedule.ScheduleRemoveRequest;
import jp.selrerex.common.data.schedule.ScheduleRemoveResponse;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.TimeZoneUtil;

public class RemoveEventUseCase {
    private final CalendarRepository calendarRepository;

    @Inject
    public RemoveEventUseCase(CalendarRepository calendarRepository) {
        this.calendarRepository = calendarRepository;
    }

    public Observable<ScheduleRemoveResponse> removeEvent(String scheduleId, int serviceId, String folderId, String targetUserId, Calendar targetDate) {
        ScheduleRemoveRequest request = new ScheduleRemoveRequest(scheduleId, serviceId, folderId);
        // Null and empty ids both leave the request's user id as the constructor set it.
        if (!StringUtil.isEmpty(targetUserId)) {
            request.setUserId(targetUserId);
        }
        // A null date leaves the request's target date unset.
        if (targetDate != null) {
            request.setTargetDate(targetDate);
        }
        List serviceList = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        // The device time zone is sent only for types 2 or 4 and only when the service list marks
        // this service as supporting the time zone interface.
        if (2 == timeZoneType || 4 == timeZoneType) {
            if (ServiceFilters.isAvailableTimeZoneInterface(serviceList, serviceId)) {
                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
            }
        }
        return calendarRepository.removeSchedule(request);
    }
}
