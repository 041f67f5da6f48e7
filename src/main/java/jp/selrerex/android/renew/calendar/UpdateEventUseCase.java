package jp.selrerex.android.renew.calendar;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.domain.repository.CalendarRepository;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.schedule.ScheduleUpdateRequest;
import jp.selrerex.common.data.schedule.ScheduleUpdateResponse;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Builds an update request for an existing schedule from a ScheduleItem, keyed by its schedule id.
 * It copies time, text, classification and edited item name, and returns
 * CalendarRepository.updateSchedule's Observable. No participant lists are set. When the time zone
 * rule holds, the device default time zone and the event's explicit begin and end time zones are
 * added.
 */
public class UpdateEventUseCase {
    private final CalendarRepository calendarRepository;

    @Inject
    public UpdateEventUseCase(CalendarRepository calendarRepository) {
        this.calendarRepository = calendarRepository;
    }

    public Observable<ScheduleUpdateResponse> updateEvent(String loginId, int serviceId, String bodyFormat, ScheduleItem event) {
        ScheduleUpdateRequest request = new ScheduleUpdateRequest(loginId, serviceId, event.getScheduleID(), event.getBegin(), event.getEnd(), event.getmBeginTimezoneId(), event.getmEndTimezoneId(), event.getSubject(), event.getPlace(), event.getMemo());
        // The request's user id comes from the event, while loginId is passed only to the
        // constructor.
        request.setUserId(event.getUserID());
        request.setClassify(event.getClassify());
        request.setEditItemName(event.getEditItemName());
        request.setBodyFormat(bodyFormat);
        List serviceList = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        // Only for types 2 or 4 on a supporting service are the event's begin and end time zone
        // ids also set as explicit time zones, next to the device default.
        if (2 == timeZoneType || 4 == timeZoneType) {
            if (ServiceFilters.isAvailableTimeZoneInterface(serviceList, serviceId)) {
                request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
                request.setmBeginTimezone(event.getmBeginTimezoneId());
                request.setmEndTimezone(event.getmEndTimezoneId());
            }
        }
        return calendarRepository.updateSchedule(request);
    }
}
