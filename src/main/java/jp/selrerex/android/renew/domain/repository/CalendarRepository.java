/*
 * Declares the schedule operations the domain layer calls. Each method except hasCacheData returns
 * an RxJava Observable of the matching response type.
 */
package jp.selrerex.android.renew.domain.repository;

import io.reactivex.Observable;

import java.util.Calendar;

import jp.selrerex.common.data.schedule.ScheduleDetailRequest;
import jp.selrerex.common.data.schedule.ScheduleDetailResponse;
import jp.selrerex.common.data.schedule.SchedulesOutlineRequest;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule.ScheduleRegisterRequest;
import jp.selrerex.common.data.schedule.ScheduleRegisterResponse;
import jp.selrerex.common.data.schedule.ScheduleRemoveRequest;
import jp.selrerex.common.data.schedule.ScheduleRemoveResponse;
import jp.selrerex.common.data.schedule.ScheduleUpdateRequest;
import jp.selrerex.common.data.schedule.ScheduleUpdateResponse;
import jp.selrerex.common.data.schedule2.ScheduleItem;

public interface CalendarRepository {

    Observable<ScheduleDetailResponse> getScheduleDetail(ScheduleDetailRequest scheduleDetailRequest);

    /**
     * Takes the same request type as getScheduleDetail but emits ScheduleItem rather than
     * ScheduleDetailResponse.
     */
    Observable<ScheduleItem> getSchedulesDataFromCache(ScheduleDetailRequest scheduleDetailRequest);

    Observable<SchedulesOutlineResponse> getSchedulesOutline(SchedulesOutlineRequest schedulesOutlineRequest);

    /**
     * The only method that returns a plain value instead of an Observable, so a caller can branch
     * on it before subscribing to anything.
     */
    boolean hasCacheData(Calendar startDate, Calendar endDate);

    Observable<ScheduleRegisterResponse> registerSchedule(ScheduleRegisterRequest scheduleRequest);

    Observable<ScheduleRemoveResponse> removeSchedule(ScheduleRemoveRequest scheduleRequest);

    /**
     * Shares its request and response types with getScheduleDetail.
     */
    Observable<ScheduleDetailResponse> updateAnswerState(ScheduleDetailRequest scheduleDetailRequest);

    Observable<ScheduleUpdateResponse> updateSchedule(ScheduleUpdateRequest scheduleRequest);
}
