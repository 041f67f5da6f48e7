/*
 * Wraps three schedule requests in deferred Observables: the available functions from the service
 * API, a weekly group schedule outline from a calendar manager, and a user's weekly schedule. Only
 * the weekly schedule depends on the action name set through setActionResponse, which picks the
 * Exchange, Notes or Rabbit service. Each request runs when subscribed, and declared service
 * exceptions reach the subscriber through defer. A null result is handed to defer as the source,
 * which gives the subscriber an error.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Calendar;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.calendar.CalendarScheduleManager;
import jp.selrerex.android.renew.addressbook.api2.ScheduleDataSource;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.schedule.ScheduleApi;
import jp.selrerex.common.data.schedule.SchedulesOutlineResponse;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule2.CalendarQuery;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.ScheduleGroup;
import jp.selrerex.common.data.schedule2.ScheduleService;
import jp.selrerex.common.data.schedule2.UserCalendarList;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

/** スケジュールのリクエスト処理 */
public class ScheduleLoader implements ScheduleDataSource {

    /** スケジュール取得に使うサービスのアクション名 */
    private String action;

    /**
     * 一週間分のスケジュールデータリクエスト
     *
     * @param scheduleReq 条件リクエスト
     * @return レスポンス
     * @throws AccountException       AccountException
     * @throws CommunicationException CommunicationException
     * @throws ServerException        ServerException
     * @throws RequestException       RequestException
     * @throws ResourceException      ResourceException
     * @throws SslConnectionException SslConnectionException
     * @throws ValidationException    ValidationException
     * @throws SessionException        SessionException
     */
    private UserCalendarList getScheduleForWeek(
            final CalendarQuery scheduleReq
    ) throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException {
        // スケジュールサービス
        UserCalendarList response = null;
        // Exchangeスケジュールサービスからの取得
        if ("Exchange.do".equals(action)) {
            // Exchangeスケジュールアクションサービス
            final ExchangeService service = ServiceFactory
                    .createServiceAction(ExchangeService.class);
            // Each branch creates a fresh service through ServiceFactory on every request.
            response = service.getSchedule(scheduleReq);
        }
        // Notesスケジュールサービスからの取得
        else if ("Notes.do".equals(action)) {
            // Notesスケジュールアクションサービス
            final NotesService service = ServiceFactory
                    .createServiceAction(NotesService.class);
            // Reached only when action equals "Notes.do" exactly; matching is case-sensitive.
            response = service.getSchedule(scheduleReq);
        }
        // Rabbitスケジュールサービスからの取得
        else if ("Rabbit.do".equals(action)) {
            // Rabbitスケジュールアクションサービス
            final ScheduleService service = (ScheduleService) ServiceFactory
                    .createServiceAction(RabbitService.class);
            // The service is requested as RabbitService and then cast to ScheduleService, so the
            // returned object must implement ScheduleService or this line throws
            // ClassCastException.
            response = service.getSchedule(scheduleReq);
        }

        // Null when action is unset or matches none of the three names; calling equals on the
        // literal keeps a null action from throwing.
        return response;
    }

    /** {@inheritDoc} */
    @Override
    public Observable<ServiceResponse> getAvailableFunction(final ServiceRequest serviceRequest) {
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends ServiceResponse>>() {
            // This request does not read action, so it works before setActionResponse is called.
            @Override
            public ObservableSource<? extends ServiceResponse> call() throws AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                // 利用可能機能取得アクションサービス
                final ServiceApi service = ServiceFactory.createServiceAction(ServiceApi.class);
                final ServiceResponse serviceResponse = service.getAvailableFunctions(serviceRequest);
                // A null response is returned as the source, and defer then reports an error to
                // the subscriber.
                if ((serviceResponse != null)) {
                    return Observable.just(serviceResponse);
                } else {
                    return null;
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public Observable<SchedulesOutlineResponse> getGroupList(final CalendarScheduleManager calendarManager,
            final ScheduleApi calendarAction, final String sessionId, final Calendar baseBeginDate,
            final Calendar baseEndDate, final ScheduleGroup scheduleGroup, final Calendar beginDate,
            final int offsetCount, final int memberIndex) {
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends SchedulesOutlineResponse>>() {
            // Every argument is captured when getGroupList is called and used unchanged at
            // subscription.
            @Override
            public ObservableSource<? extends SchedulesOutlineResponse> call() throws AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, NetworkTimeoutException, SessionException {
                // The arguments are forwarded in the order received, with the last parameter
                // always passed as null.
                final SchedulesOutlineResponse schedulesOutlineResponse = calendarManager.getWeeklySchedulesOutline(calendarAction, sessionId, baseBeginDate,
                        baseEndDate, scheduleGroup, beginDate, offsetCount, memberIndex, null);
                // Only a non-null outline is emitted; null leads defer to signal an error.
                if ((schedulesOutlineResponse != null)) {
                    return Observable.just(schedulesOutlineResponse);
                } else {
                    return null;
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public Observable<UserCalendarList> getSchedule(final CalendarQuery scheduleRequest) {
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends UserCalendarList>>() {
            // getScheduleForWeek reads action at subscription, so setActionResponse must be called
            // before subscribing, not merely before getSchedule is called.
            @Override
            public ObservableSource<? extends UserCalendarList> call() throws AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                // 指定した一週間のスケジュールを取得
                final UserCalendarList calendarList = getScheduleForWeek(scheduleRequest);
                // A null list, from an unmatched action or an empty reply, is handed to defer as
                // the source and reaches the subscriber as an error.
                if (calendarList != null) {
                    return Observable.just(calendarList);
                } else {
                    return null;
                }
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void setActionResponse(final String action) {
        // Stored as given; a later call changes the service used by any Observable from
        // getSchedule that has not yet been subscribed.
        this.action = action;
    }
}
