package jp.selrerex.android.renew.calendar;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.domain.repository.CalendarRepository;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.schedule.SchedulesOutlineRequest;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Builds schedule outline requests for a date range, carrying paging values (continue flag,
 * running total, base end date, offset count). It also says whose calendar is read, and adds the
 * device time zone when the time zone type and service allow it. It also passes cache-range checks
 * through to CalendarRepository.
 */
public class ScheduleOutlineUseCase {

    private final CalendarRepository calendarRepository;

    @Inject
    public ScheduleOutlineUseCase(CalendarRepository calendarRepository) {
        this.calendarRepository = calendarRepository;
    }

    /**
     * calOwnerId goes into the constructor. offsetIsEmpty is passed straight to setIsContinue, and
     * offsetBaseTime may be null.
     */
    public Observable<SchedulesOutlineResponse> getSchedulesOutlineResponse(int serviceId, String folderId, Attendee participant, Calendar startTime, Calendar endTime, Calendar offsetBaseTime, boolean offsetIsEmpty, int requestTotalNum, int offsetCnt, RecurrenceType classify, String calOwnerId)
    {
        SchedulesOutlineRequest request = new SchedulesOutlineRequest(calOwnerId, serviceId, startTime, endTime, classify);
        request.setFolderId(folderId);
        request.setIsContinue(offsetIsEmpty);
        request.setCurrentTotalCount(requestTotalNum);
        // The base end date is set only when an offset base time is given.
        if (offsetBaseTime !=null) {
            request.setBaseEndDate(offsetBaseTime);
        }
        request.setOffsetCount(offsetCnt);
        List serviceList = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        // Short-circuit: the service filter is consulted only for types 2 or 4.
        if ((2 == timeZoneType || 4 == timeZoneType) && ServiceFilters.isAvailableTimeZoneInterface(serviceList, serviceId)) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        // With a participant, the user id comes from it, other is the inverse of its owner flag
        // and its resource flag is copied. For example, a non-owner gives other true. Without one,
        // other is false and the user id is left as built.
        if (participant != null) {
            request.setUserId(participant.getUserID());
            request.setOther(!participant.ismOwner());
            request.setResource(participant.isResource());
        } else {
            request.setOther(false);
        }
        return calendarRepository.getSchedulesOutline(request);
    }

    /**
     * Asks the repository whether cached data covers the range from startDate to endDate.
     */
    public boolean hasCacheData(Calendar startDate, Calendar endDate){
        return calendarRepository.hasCacheData(startDate, endDate);
    }
}
