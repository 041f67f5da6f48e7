/*
 * Provides the schedule group list as an Observable, answering from one ObjectCache entry when it
 * is present. Otherwise it asks the Exchange, Notes or Rabbit service chosen by the action string.
 * A reply with code 200 is stored under that same entry, so later calls skip the server.
 */
package jp.selrerex.android.renew.data.api;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.cache.ObjectCache;
import jp.selrerex.android.renew.domain.repository.GroupScheduleRepository;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule2.CalendarRequest;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.ScheduleGroupList;
import jp.selrerex.common.data.schedule2.ScheduleService;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public class GroupListRepository implements GroupScheduleRepository {

    /**
     * nextPage selects the backend by exact match on "Exchange.do", "Notes.do" or "Rabbit.do", and
     * any other value returns null; a null nextPage throws, because equals is called on it.
     */
    private ScheduleGroupList getGroupListAction(CalendarRequest groupListRequest, String nextPage) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

        ServiceLocator serviceLocator = SelrerexRenewApplicationCore.getInstance().getDataAccessController();

        if (nextPage.equals("Exchange.do")) {
            ExchangeService contactAction = serviceLocator.getInstance(ExchangeService.class);
            return contactAction.getScheduleGroupList(groupListRequest);
        } else if (nextPage.equals("Notes.do")) {
            NotesService contactAction = serviceLocator.getInstance(NotesService.class);
            return contactAction.getScheduleGroupList(groupListRequest);
        } else if (nextPage.equals("Rabbit.do")) {
            // The instance registered for RabbitService is cast to ScheduleService, so whatever
            // the locator returns for that class must implement ScheduleService or the cast throws
            // ClassCastException.
            ScheduleService scheduleAction = (ScheduleService) serviceLocator.getInstance(RabbitService.class);
            return scheduleAction.getScheduleGroupList(groupListRequest);
        }


        return null;
    }

    @Override
    public Observable<ScheduleGroupList> getGroupList(final CalendarRequest groupListRequest, final String action) {

        // The cache key is fixed and ignores both the request and the action, so once any group
        // list is cached, every call returns it whichever backend or request is passed.
        if (ObjectCache.getInstance().hasCacheFor("GroupList")) {
            return Observable.fromCallable(new Callable<ScheduleGroupList>() {
                @Override
                public ScheduleGroupList call() {
                    Log.e("getGroupList", "Load from cache: GroupList");
                    // The cached value is read when the Observable is subscribed, not when
                    // getGroupList is called.
                    return (ScheduleGroupList) ObjectCache.getInstance().getCacheForKey("GroupList");
                }
            });
        }

        // defer holds back the backend call until subscription, and a McopBaseException is emitted
        // as onError instead of being thrown.
        return Observable.defer(new Callable<ObservableSource<? extends ScheduleGroupList>>() {

            public ObservableSource<? extends ScheduleGroupList> call() {
                try {
                    return Observable.<ScheduleGroupList>just(getGroupListAction(groupListRequest, action));
                } catch (McopBaseException e) {
                    return Observable.<ScheduleGroupList>error(e);
                }
            }
        }).doOnNext(new Consumer<ScheduleGroupList>() {

            @Override
            public void accept(ScheduleGroupList scheduleGroupList) {
                // Only replies with code 200 are cached; other replies are still emitted to the
                // subscriber, but the next call goes back to the server.
                if (scheduleGroupList.getCode() == 200) {
                    ObjectCache.getInstance().put("GroupList", scheduleGroupList);
                }
            }
        });
    }
}
