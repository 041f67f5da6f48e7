package jp.selrerex.android.renew.calendar;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.state.ServiceFilters;
import jp.selrerex.android.renew.domain.repository.CalendarRepository;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.schedule.ScheduleDetailRequest;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Wraps three schedule detail operations around ScheduleDetailRequest and CalendarRepository:
 * reading an item from the cache, fetching the detail from the service, and updating the answer
 * state. Only the detail fetch applies the time zone rule and asks for an HTML body.
 */
public class ScheduleQueryUseCase {
    private final CalendarRepository calendarRepository;

    @Inject
    public ScheduleQueryUseCase(CalendarRepository calendarRepository) {
        this.calendarRepository = calendarRepository;
    }

    public Observable<ScheduleItem> getSchedulesDataFromCache(String loginId, String scheduleId, Calendar targetDate) {
        // The cache read uses an empty first argument and service id -1, with scheduleId third,
        // plus the login id and target date set below.
        ScheduleDetailRequest request = new ScheduleDetailRequest("", -1, scheduleId);
        request.setUserId(loginId);
        request.setTargetDate(targetDate);
        return calendarRepository.getSchedulesDataFromCache(request);
    }

    public Observable<ScheduleDetailResponse> getSchedulesDetailResponse(int serviceId, String loginId, Calendar targetDate, String contentId ,String folderId, boolean other) {
        ScheduleDetailRequest request = new ScheduleDetailRequest(contentId, serviceId, folderId);
        List serviceList = (List) SelrerexRenewApplicationCore.getInstance().getGlobalObject("ServiceList");
        int timeZoneType = SelrerexApplication.getTimeZoneType();
        // The device time zone is added only for types 2 or 4 on a service that supports the time
        // zone interface.
        if ((2 == timeZoneType || 4 == timeZoneType) && ServiceFilters.isAvailableTimeZoneInterface(serviceList, serviceId)) {
            request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
        }
        request.setUserId(loginId);
        request.setOther(other);
        // The body format is requested with the literal value "text.html".
        request.setAcceptBodyFormat("text.html");
        // A null date leaves the target date unset.
        if (targetDate != null) {
            request.setTargetDate(targetDate);
        }
        return calendarRepository.getScheduleDetail(request);
    }

    /**
     * Sends only the schedule, service, folder and new answer state, with no user id, target date
     * or time zone.
     */
    public Observable<ScheduleDetailResponse> updateAnswerState(int serviceId, String scheduleId, String folderId, String answerState) {
        ScheduleDetailRequest request = new ScheduleDetailRequest(scheduleId, serviceId, folderId);
        request.setAnswerState(answerState);
        return calendarRepository.updateAnswerState(request);
    }
}
