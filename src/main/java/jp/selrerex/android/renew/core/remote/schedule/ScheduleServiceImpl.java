/*
 * Implements ScheduleService by wrapping blocking back-end calls in Observable.defer, so each
 * lookup runs when the returned Observable is subscribed, once per subscriber, not when the method
 * is called. The back end is chosen by the action string stored through setActionResponse.
 * "Exchange.do", "Notes.do" and "Rabbit.do" select ExchangeService, NotesService or RabbitService,
 * each obtained by class from the application's data access controller. A month schedule can be
 * fetched in two steps: first the schedule group list, then a monthly CalendarQuery built from its
 * folder and owner. The Ver2 outline ignores the action and delegates to CalendarScheduleManager
 * with a ScheduleApi instance.
 */
package jp.selrerex.android.renew.core.remote.schedule;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Calendar;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.data.calendar.SchedulesOutlineListener;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.common.data.MenuLinkInfo;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.schedule2.CalendarDateUtils;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.RecurrenceType;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleGroups;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * スケジュールAPI実装
 */

public class ScheduleServiceImpl implements ScheduleService {

    /**
     * Shared by every method here. The deferred bodies read it when subscribed, so a later
     * setActionResponse also changes what a not-yet-subscribed Observable calls.
     */
    private String action;

    /**
     * Looks the instance up on the data access controller of the application core from
     * getInstance; callers cast the result to the class they passed.
     */
    private Object createServiceAction(Class<?> clazz) {
        return SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(clazz);
    }

    /**
     * Needs a non-null action, since action.equals is called on it. An unrecognised action leaves
     * grouplist null, and null is returned without any schedule query.
     */
    private UserCalendarList getScheduleForMonth(CalendarRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {
        // スケジュールグループリストを取得する。
        ScheduleGroupList grouplist = null;
        if (action.equals("Exchange.do")) {
            ExchangeService service = (ExchangeService) this.createServiceAction(ExchangeService.class);
            grouplist = service.getScheduleGroupList(request);
        } else if (action.equals("Notes.do")) {
            NotesService service = (NotesService) this.createServiceAction(NotesService.class);
            grouplist = service.getScheduleGroupList(request);
        } else if (action.equals("Rabbit.do")) {
            // The instance registered under RabbitService.class is used through the RabbitService
            // interface.
            RabbitService service = (RabbitService) this.createServiceAction(RabbitService.class);
            grouplist = service.getScheduleGroupList(request);
        }
        if (grouplist == null) {
            return null;
        }

        // スケジュールグループリストの情報からスケジュールを取得する。
        String folderId = grouplist.getFolderId();
        // The owner user id is derived from the group list's groups and set on the query below.
        String userId = ScheduleGroups.getOwnerUserId(grouplist.getGroup());
        RecurrenceType mode = RecurrenceType.MONTHLY; // 必ず月ビュー
        Calendar date = CalendarDateUtils.getBaseDate(1);
        // The query reuses the request's session id and provider number together with the group
        // list's folder id.
        CalendarQuery query = new CalendarQuery(request.getSessionId(), request.getProviderNo(), folderId, date, mode);
        query.setUserID(userId);
        query.setStart("first");
        // This calls the CalendarQuery overload, not this method again.
        UserCalendarList calendarList = this.getScheduleForMonth(query); //スケジュール取得
        MenuLinkInfo event = grouplist.getEvent();
        if (calendarList != null && event != null) {
            //「スケジュールEventInfoがあれば設定する」
            calendarList.setEvent(event);
        }

        return calendarList;
    }

    /**
     * Compares with the literal first, so a null or unrecognised action returns null instead of
     * throwing.
     */
    private UserCalendarList getScheduleForMonth(CalendarQuery query) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        UserCalendarList list = null;

        if ("Exchange.do".equals(action)) {
            //Exchangeサービス
            ExchangeService service = (ExchangeService) createServiceAction(ExchangeService.class);
            list = service.getSchedule(query);
        } else if ("Notes.do".equals(action)) {
            //Notesサービス
            NotesService service = (NotesService) createServiceAction(NotesService.class);
            list = service.getSchedule(query);
        } else if ("Rabbit.do".equals(action)) {
            //Rabbitサービス
            RabbitService service = (RabbitService) createServiceAction(RabbitService.class);
            list = service.getSchedule(query);
        }

        return list;
    }

    /**
     * Uses the same dispatch as the first step of getScheduleForMonth(CalendarRequest) and returns
     * the group list as is, including null for an unrecognised action.
     */
    private ScheduleGroupList getScheduleGroupListForMonth(CalendarRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {
        ScheduleGroupList grouplist = null;
        if (action.equals("Exchange.do")) {
            ExchangeService service = (ExchangeService) this.createServiceAction(ExchangeService.class);
            grouplist = service.getScheduleGroupList(request);
        } else if (action.equals("Notes.do")) {
            NotesService service = (NotesService) this.createServiceAction(NotesService.class);
            grouplist = service.getScheduleGroupList(request);
        } else if (action.equals("Rabbit.do")) {
            RabbitService service = (RabbitService) this.createServiceAction(RabbitService.class);
            grouplist = service.getScheduleGroupList(request);
        }
        return grouplist;
    }

    @Override
    public Observable<ScheduleGroupList> getScheduleGroupListMonth(final CalendarRequest request) {
        // Checked exceptions thrown inside call are caught by defer and delivered to the
        // subscriber as onError.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleGroupList>>() {
            @Override
            public ObservableSource<? extends ScheduleGroupList> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                ScheduleGroupList list = getScheduleGroupListForMonth(request);
                // A non-null list is emitted as one item, after which the stream completes.
                if (list != null) {
                    return Observable.just(list);
                }

                return null;
            }
        });
    }

    @Override
    public Observable<UserCalendarList> getScheduleMonthClassic(final CalendarQuery query) {
        return Observable.defer(new Callable<ObservableSource<? extends UserCalendarList>>() {
            @Override
            public ObservableSource<? extends UserCalendarList> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                // Runs the null-tolerant CalendarQuery overload, so an unrecognised or null action
                // gives a null list here rather than an exception.
                UserCalendarList groupList = getScheduleForMonth(query);
                if (groupList != null) {
                    return Observable.just(groupList);
                }

                return null;
            }
        });
    }

    @Override
    public void setActionResponse(String action) {
        // Stored without checking; only the three action names compared above select a back end.
        this.action = action;
    }

    @Override
    public Observable<SchedulesOutlineResponse> getScheduleMonthClassicVer2(
            final CalendarScheduleManager manager, final String sessionId, final Calendar start, final Calendar end,
            final Calendar baseDate, final int numOfDay, final SchedulesOutlineListener responder) {
        // The ScheduleApi instance is resolved now, at call time, and shared by every subscription
        // to the returned Observable.
        final ScheduleApi calendarAction = (ScheduleApi) this.createServiceAction(ScheduleApi.class);
        return Observable.defer(new Callable<ObservableSource<? extends SchedulesOutlineResponse>>() {
            @Override
            public ObservableSource<? extends SchedulesOutlineResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, NetworkTimeoutException, SessionException {
                // The manager does the fetch with the given range, base date, day count and
                // listener; this method only wraps its non-null result as a single emission.
                SchedulesOutlineResponse response = manager.getMonthlySchedulesOutline(calendarAction, sessionId, start, end, baseDate, numOfDay, responder);
                if (response != null) {
                    return Observable.just(response);
                }

                return null;
            }
        });
    }
}
