/*
 * Serves calendar schedule data to the presentation layer as RxJava Observables. It fetches from
 * the ScheduleApi obtained through the application's data access controller and keeps per-user,
 * per-day DailySchedules in the shared ObjectCache. Each remote call is wrapped in
 * Observable.defer, so nothing reaches the server until subscription, and McopBaseException
 * failures surface as onError. getSchedulesOutline reads the cache first and fills it after a
 * successful fetch, while getSchedulesDataFromCache and hasCacheData only read it. Remove and
 * update then rewrite cached schedule IDs from the change list the server returns.
 */
package jp.selrerex.android.renew.data.api;

import com.google.android.gms.common.util.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.android.renew.domain.repository.CalendarRepository;
import jp.selrerex.android.renew.presentation.utils.ScheduleUtils;
import jp.selrerex.android.renew.presentation.widget.calendarweekview.WeekViewEvent;
import jp.selrerex.common.data.schedule.ScheduleApi;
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
import jp.selrerex.common.data.schedule2.Attendee;
import jp.selrerex.common.data.schedule2.DailySchedules;
import jp.selrerex.common.data.schedule2.ScheduleChange;
import jp.selrerex.common.data.schedule2.ScheduleItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

public class CalendarScheduleRepository implements CalendarRepository {

    /**
     * Cache keys are the user ID followed directly by the day number, so user "u1" on day 2459000
     * maps to "u12459000"; every read and write in this class builds keys here so that they match.
     */
    private String buildKeyForCache(String userId, int julianDay) {
        return userId + julianDay;
    }

    /**
     * Looks the ScheduleApi up again on each call instead of holding it in a field, so every
     * action uses whatever instance the data access controller returns at that moment.
     */
    private ScheduleApi createCalendarAction() {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(ScheduleApi.class);
    }

    /**
     * Returns the cached schedules for the user on the calendar day of calendar, or null when that
     * day has not been stored; the value under the key is cast to DailySchedules, so any other
     * type stored there fails the cast.
     */
    private List<ScheduleItem> getCacheData(String userId, Calendar calendar) {
        String bKey = buildKeyForCache(userId, WeekViewEvent.julianDay(calendar));

        if (ObjectCache.getInstance().hasCacheFor(bKey)) {
            DailySchedules dailySchedules = (DailySchedules) ObjectCache.getInstance().get(bKey);
            return dailySchedules.getSchedulesData();
        }
        return null;
    }

    /**
     * Scans the cached day for the first item whose schedule ID equals eventId, returning null
     * when the day is not cached, is empty, or has no match; eventId must not be null because
     * equals is called on it.
     */
    private ScheduleItem getCacheData(String userId, String eventId, Calendar date) {
        List<ScheduleItem> data = getCacheData(userId, date);

        if (data != null && data.size() > 0) {
            for (ScheduleItem item : data) {
                if (eventId.equals(item.getScheduleID())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * This wrapper and the five below fetch the API and forward the request, letting checked
     * exceptions reach the defer callables in the public methods, which turn McopBaseException
     * into onError.
     */
    private ScheduleDetailResponse getScheduleDetailAction(ScheduleDetailRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, NetworkTimeoutException, SessionException {
        ScheduleApi calendarAction = createCalendarAction();
        return calendarAction.getScheduleDetail(request);
    }

    private SchedulesOutlineResponse getSchedulesOutlineAction(SchedulesOutlineRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, NetworkTimeoutException, SessionException {
        ScheduleApi calendarAction = createCalendarAction();
        return calendarAction.getSchedulesOutline(request);
    }

    private ScheduleRegisterResponse registerScheduleAction(ScheduleRegisterRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        ScheduleApi calendarAction = createCalendarAction();
        return calendarAction.registerSchedule(request);
    }

    private ScheduleRemoveResponse removeScheduleAction(ScheduleRemoveRequest request) throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        ScheduleApi calendarAction = createCalendarAction();
        return calendarAction.removeSchedule(request);
    }

    private ScheduleDetailResponse updateAnswerStateAction(ScheduleDetailRequest request) throws McopException, NetworkTimeoutException {
        ScheduleApi calendarAction = createCalendarAction();
        return calendarAction.updateAnswerState(request);
    }

    private ScheduleUpdateResponse updateScheduleAction(ScheduleUpdateRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        ScheduleApi calendarAction = createCalendarAction();
        return calendarAction.updateSchedule(request);
    }

    /**
     * Applies server-reported ID changes to cached items: for each change it loads the cached
     * items of the day holding the change's begin date and gives every item carrying the old ID
     * the new one. A null list means nothing to apply, and days absent from the cache are skipped.
     * Cached items must have non-null IDs, since equals is called on them.
     */
    private void updateScheduleData(String userId, List<ScheduleChange> scheduleList) {

        if(scheduleList == null) {
            return;
        }

        for(ScheduleChange scheduleChange: scheduleList) {
            // getBegin goes to the Calendar overload, so only the start day of each change is
            // searched; items cached under other days are not looked at.
            List<ScheduleItem> dailyScheduleList = getCacheData(userId, scheduleChange.getBegin());

            if(!CollectionUtils.isEmpty(dailyScheduleList)) {
                for(ScheduleItem item:dailyScheduleList) {
                    if(item.getScheduleID().equals(scheduleChange.getOldScheduleID())) {
                        item.setScheduleID(scheduleChange.getNewScheduleID());
                    }
                }
            }
        }
    }

    @Override
    public Observable<ScheduleDetailResponse> getScheduleDetail(final ScheduleDetailRequest scheduleDetailRequest) {
        // defer postpones the server call until subscription, and each new subscriber triggers a
        // fresh request; a McopBaseException is emitted as onError instead of escaping the
        // callable.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleDetailResponse>>() {
            public ObservableSource<? extends ScheduleDetailResponse> call() {
                try {
                    return Observable.<ScheduleDetailResponse>just(CalendarScheduleRepository.this.getScheduleDetailAction(scheduleDetailRequest));
                } catch (McopBaseException e) {
                    return Observable.<ScheduleDetailResponse>error(e);
                }
            }
        });
    }

    @Override
    public Observable<ScheduleItem> getSchedulesDataFromCache(final ScheduleDetailRequest scheduleDetailRequest) {

        // Reads only the cache, at subscription time, using the request's user, schedule ID and
        // target date to find the day and then the item.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleItem>>() {
            public ObservableSource<? extends ScheduleItem> call() {

                ScheduleItem item = getCacheData(scheduleDetailRequest.getUserId(), scheduleDetailRequest.getScheduleId(), scheduleDetailRequest.getTargetDate());
                if (item != null) {
                    return Observable.<ScheduleItem>just(item);
                } else {
                    return null;
                }
            }
        });
    }

    @Override
    public Observable<SchedulesOutlineResponse> getSchedulesOutline(final SchedulesOutlineRequest schedulesOutlineRequest) {

        // A request without a user ID falls back to the current member, so the keys match those
        // written for that member; if there is no current member, the keys are built from the ID
        // as it stands.
        String userId = schedulesOutlineRequest.getUserId();

        if(StringUtil.isEmpty(userId)) {
            Attendee currentMember = ScheduleUtils.getCurrentMember();
            if (currentMember != null) {
                userId = currentMember.getUserID();
            }
        }

        // Copied into a final local so that the doOnNext callback below writes its keys with the
        // resolved ID.
        final String finalUserIdForKeyCache = userId;

        // Both ends are day numbers and the range is inclusive, with getBaseEndDate giving the
        // last day.
        int beginDate = WeekViewEvent.julianDay(schedulesOutlineRequest.getBeginDate());
        int endDate = WeekViewEvent.julianDay(schedulesOutlineRequest.getBaseEndDate());
        final List<DailySchedules> allData = new ArrayList<>();
        // Stays 0 unless at least the first day is cached; with positive day numbers that fails
        // the test below and sends the request to the server.
        int lastLoadDate = 0;

        // Collect the consecutive cached days from the start of the range
        for (int i = beginDate; i <= endDate; i++) {
            String key = buildKeyForCache(userId, i);
            if (ObjectCache.getInstance().hasCacheFor(key)) {
                allData.add((DailySchedules) ObjectCache.getInstance().get(key));
                lastLoadDate = i;
            } else {
                // One missing day ends the scan, so cached days after a gap are ignored and the
                // response holds only the unbroken run starting at beginDate.
                break;
            }
        }

        // Example: for days J to J+4 with J and J+1 cached and J+2 missing, allData holds two
        // entries and lastLoadDate is J+1. The response is then served from the cache with
        // reachedMax false. Only when every day through J+4 is cached does reachedMax become true.
        if (lastLoadDate >= beginDate) {

            final SchedulesOutlineResponse response = new SchedulesOutlineResponse();
            response.setReachedMax(lastLoadDate == endDate);
            response.getCalendars().addAll(allData);
            // The cached response gets code 200, so callers handle it the same way as a successful
            // server reply.
            response.setCode(200);

            // The cache scan and this response are built when getSchedulesOutline is called, not
            // on subscription, so every subscriber receives that same snapshot.
            return Observable.fromCallable(new Callable<SchedulesOutlineResponse>() {
                @Override
                public SchedulesOutlineResponse call() {
                    return response;
                }
            });
        }

        // Network path, taken when beginDate itself is not cached: the whole request goes to the
        // server.
        return Observable.defer(new Callable<ObservableSource<? extends SchedulesOutlineResponse>>() {
            public ObservableSource<? extends SchedulesOutlineResponse> call() {
                try {
                    return Observable.<SchedulesOutlineResponse>just(getSchedulesOutlineAction(schedulesOutlineRequest));
                } catch (McopBaseException e) {
                    return Observable.<SchedulesOutlineResponse>error(e);
                }
            }

        }).doOnNext(new Consumer<SchedulesOutlineResponse>() {

            @Override
            public void accept(SchedulesOutlineResponse schedulesOutlineResponse) {
                // Each returned day is stored under its own date's day number for the resolved
                // user, but only when the response code is 200; later calls that start on those
                // days then take the cache path above.
                for (DailySchedules dailySchedules : schedulesOutlineResponse.getCalendars()) {
                    if (schedulesOutlineResponse.getCode() == 200) {
                        String key = buildKeyForCache(finalUserIdForKeyCache, WeekViewEvent.julianDay(dailySchedules.getDate()));
                        ObjectCache.getInstance().put(key, dailySchedules);
                    }
                }
            }
        });
    }

    @Override
    public boolean hasCacheData(Calendar startDate, Calendar endDate) {
        int beginDate = WeekViewEvent.julianDay(startDate);
        int lastDate = WeekViewEvent.julianDay(endDate);

        for (int i = beginDate; i <= lastDate; i++) {
            // The user is the first member of the first schedule group, not a parameter, so the
            // check covers only that user's cache; the group list needs at least one group with at
            // least one member, or get(0) throws.
            String userId = ScheduleUtils.getScheduleGroupList().get(0).getGroupMember().get(0).getUserID();
            String key = buildKeyForCache(userId, i);
            // Returns false at the first uncached day; a range whose start is after its end skips
            // the loop and returns true.
            if (!ObjectCache.getInstance().hasCacheFor(key)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public Observable<ScheduleRegisterResponse> registerSchedule(final ScheduleRegisterRequest scheduleRequest) {
        // Registration reaches the server on subscription and leaves the cache untouched.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleRegisterResponse>>() {
            public ObservableSource<? extends ScheduleRegisterResponse> call() {
                try {
                    return Observable.<ScheduleRegisterResponse>just(CalendarScheduleRepository.this.registerScheduleAction(scheduleRequest));
                } catch (McopBaseException e) {
                    return Observable.<ScheduleRegisterResponse>error(e);
                }
            }
        });
    }

    @Override
    public Observable<ScheduleRemoveResponse> removeSchedule(final ScheduleRemoveRequest scheduleRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleRemoveResponse>>() {

            public ObservableSource<? extends ScheduleRemoveResponse> call() {
                try {
                    return Observable.<ScheduleRemoveResponse>just(CalendarScheduleRepository.this.removeScheduleAction(scheduleRequest));
                } catch (McopBaseException e) {
                    return Observable.<ScheduleRemoveResponse>error(e);
                }
            }

        }).doOnNext(new Consumer<ScheduleRemoveResponse>() {
            @Override
            public void accept(ScheduleRemoveResponse scheduleRemoveResponse) {
                // Runs only on a successful emission, applying the server's list of changed
                // schedule IDs to cached items of the request's user.
                updateScheduleData(scheduleRequest.getUserId(), scheduleRemoveResponse.getUpdateScheduleList());
            }
        });
    }

    @Override
    public Observable<ScheduleDetailResponse> updateAnswerState(final ScheduleDetailRequest scheduleDetailRequest) {
        // Sends the answer state in a ScheduleDetailRequest and emits the returned detail, without
        // touching the cache.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleDetailResponse>>() {
            public ObservableSource<? extends ScheduleDetailResponse> call() {
                try {
                    return Observable.<ScheduleDetailResponse>just(CalendarScheduleRepository.this.updateAnswerStateAction(scheduleDetailRequest));
                } catch (McopBaseException e) {
                    return Observable.<ScheduleDetailResponse>error(e);
                }
            }
        });
    }

    @Override
    public Observable<ScheduleUpdateResponse> updateSchedule(final ScheduleUpdateRequest scheduleRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleUpdateResponse>>() {
            public ObservableSource<? extends ScheduleUpdateResponse> call() {
                try {
                    return Observable.<ScheduleUpdateResponse>just(updateScheduleAction(scheduleRequest));
                } catch (McopBaseException e) {
                    return Observable.<ScheduleUpdateResponse>error(e);
                }
            }
        }).doOnNext(new Consumer<ScheduleUpdateResponse>() {
            @Override
            public void accept(ScheduleUpdateResponse scheduleUpdateResponse) {
                // As with removal, cached IDs for the request's user are rewritten from the
                // server's change list once the update is emitted.
                updateScheduleData(scheduleRequest.getUserId(), scheduleUpdateResponse.getUpdateScheduleList());
            }
        });
    }
}
