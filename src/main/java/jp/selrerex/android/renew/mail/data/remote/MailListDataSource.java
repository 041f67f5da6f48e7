/*
 * Routes mail list operations to the service that matches a protocol action string, with each call
 * wrapped in a deferred Observable so the request runs only on subscription. The operations are
 * fetching, searching, paging, deleting, moving, setting read state, read receipts and service
 * actions. Some methods resolve the service class through ServiceRegistry and cast the result to
 * MailService. Others switch on the action string in private helpers, each helper keeping its own
 * list of supported actions. Every fetch path passes the returned items to MailAddressCache before
 * emitting them. Unmatched actions produce no service call at all.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.mail.repository.MailRepository;
import jp.selrerex.android.renew.mail.presentation.ui.list.state.PagingState;
import jp.selrerex.android.renew.mail.util.MailAddressCache;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.service2.AnnounceApi;
import jp.selrerex.common.data.service2.ServiceActionResponse;
import jp.selrerex.common.data.service2.ServiceActionRequest;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.data.mail.MessageActionItem;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MoveMailRequest;
import jp.selrerex.common.data.mail.MoveMailResult;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.data.mail.NotesMailService;
import jp.selrerex.common.data.mail.PopMailService;
import jp.selrerex.common.data.mail.SvgtMailService;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.StringUtil;

/**
 * Holds no mutable state: the fields are static constants and each public method builds its
 * Observable from its arguments alone. One instance can therefore serve several callers.
 */
public class MailListDataSource
        implements MailRepository {

    private static final String KEY_CACHE_LIST_MAIL = "key_mail_list";
    private static final String KEY_CACHE_LIST_MAIL_DEFAULT = "key_mail_list_default";
    public static final String KEY_CACHE_MAIL_ADDRESS = "key_cache_mail_address";

    private String buildCacheKey(String uuid) {
        if (StringUtil.isEmpty(uuid)) {
            return KEY_CACHE_LIST_MAIL_DEFAULT;
        }
        return KEY_CACHE_LIST_MAIL + uuid.hashCode();
    }

    @Override
    public Observable<ApiResponse> sendReadReceipt(final MailRequest mailItem, final String action) {
        // The read receipt is sent only on subscription, through internalSendReadReceipt, which
        // decides from the action which service sends it.
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                ApiResponse d = internalSendReadReceipt(mailItem, action);
                return d != null
                        ? Observable.just(d) : null;
            }
        });
    }

    /**
     * Unlike the other operations, deletion declares only McopException and
     * NetworkException.
     */
    @Override
    public Observable<MailListResult> deleteMails(final MailRequest mailListRequest, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResult>>() {
            @Override
            public ObservableSource<? extends MailListResult> call() throws McopException, NetworkException {
                final MailListResult d = deleteMail(mailListRequest, action);
                return d != null
                        ? Observable.just(d) : null;
            }
        });
    }

    @Override
    public Observable<ApiResponse> setMailReadStatus(final MailRequest mailListRequest, final String action) {
        // Read state changes are dispatched by updateMailsReadStatus, whose action list differs
        // from the listing helper's list.
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                ApiResponse d = updateMailsReadStatus(mailListRequest, action);
                return d != null
                        ? Observable.just(d) : null;
            }
        });
    }

    @Override
    public Observable<ServiceActionResponse> getServiceActionMail(final ServiceActionRequest serviceActionParamItem) {
        return Observable.defer(new Callable<ObservableSource<ServiceActionResponse>>() {
            @Override
            public ObservableSource<ServiceActionResponse> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                final ServiceActionResponse serviceActionInquiryItem =
                        getServiceAction(serviceActionParamItem);
                return serviceActionInquiryItem != null
                        ? Observable.just(serviceActionInquiryItem) : null;
            }
        });
    }

    @Override
    public Observable<MoveMailResult> moveMails(final MoveMailRequest mailMoveRequest, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MoveMailResult>>() {
            @Override
            public ObservableSource<? extends MoveMailResult> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                // Starts null, so an action other than the three branches below calls no service.
                // Svgt.do, Pop.do, Draft.do and Announce.do have no move branch.
                MoveMailResult moveMailResponse = null;
                // Actions are matched by exact, case-sensitive string equality, so a value
                // differing only in case matches no branch.
                if ("Exchange.do".equals(action)) {
                    ExchangeService exchange =
                            (ExchangeService) ServiceLocator.getServiceByAction(ExchangeService.class);
                    moveMailResponse = exchange.moveMail(mailMoveRequest);
                } else if ("Imap.do".equals(action) || "Notes.do".equals(action)) {
                    // Notes uses the IMAP service for moving mails
                    ImapMailApi imap =
                            (ImapMailApi) ServiceLocator.getServiceByAction(ImapMailApi.class);
                    moveMailResponse = imap.moveMail(mailMoveRequest);
                }

                return moveMailResponse != null
                        ? Observable.just(moveMailResponse) : null;
            }
        });
    }

    @Override
    public Observable<MailListResult> doLoadMore(final MessageActionItem mailListCacheRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResult>>() {
            @Override
            public ObservableSource<? extends MailListResult> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                // Unlike the other methods, the action is read from the request object itself
                // rather than passed separately, so the request must carry it.
                final String action = mailListCacheRequest.getAction();
                final Class<?> PFR_SUBSET = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);
                MailService multiServer =
                        (MailService) ServiceLocator.getServiceByAction(PFR_SUBSET);
                final MailListResult data = multiServer.getMails(mailListCacheRequest);

                //Add newly loaded mail addresses to cache
                if (data != null) {
                    // Each loaded page is handed to the cache before it is emitted to the
                    // subscriber.
                    MailAddressCache.saveMailAddressesToCache(data.getMailItemList());
                }

                return data != null ? Observable.just(data) : null;
            }
        });
    }

    @Override
    public Observable<MailListResult> getListMailAsyncBody(final List<MessageIdListRequest> listMailDetailRequest,
            Class<?> clazz) {
        // One deferred source is built per request. For an empty list the array has length zero,
        // and concatArray then returns an Observable that completes without emitting.
        final int taskCount = listMailDetailRequest.size();
        final Observable<MailListResult>[] observables = new Observable[taskCount];

        // Resolved once, when this method is called rather than on subscription, and shared by
        // every request in the list. The clazz argument goes straight to ServiceLocator, skipping
        // the ServiceRegistry step the action-based methods use.
        final MailService server =
                (MailService) ServiceLocator.getServiceByAction(clazz);

        for (int index = 0; index < taskCount; index++) {
            // Copied into a final local because the anonymous class can capture only final values.
            // Each deferred source thus sends its own request.
            final MessageIdListRequest requestSub = listMailDetailRequest.get(index);
            observables[index] = Observable.defer(new Callable<ObservableSource<? extends MailListResult>>() {
                @Override
                public ObservableSource<? extends MailListResult> call() throws AccountException,
                        CommunicationException, ServerException, RequestException, ResourceException,
                        SslConnectionException, ValidationException, SessionException {
                    final MailListResult newData = server.getMailMulti(requestSub);
                    if (newData != null) {
                        //Save newly loaded mail address to cache
                        MailAddressCache.saveMailAddressesToCache(newData.getMailItemList());
                    }
                    return Observable.just(newData);
                }
            });
        }

        // concatArray subscribes to the sources one at a time in list order and starts the next
        // request only after the previous one completes. With three requests, results come out as
        // first, second, third. An error from one request ends the stream, so later requests are
        // never sent.
        return Observable.concatArray(observables);
    }

    @Override
    public Observable<PagingState> getMailByStep(final MessageIdListRequest mailDetailRequest,
            Class<?> clazz) {
        // Looked up eagerly, at call time, just as in getListMailAsyncBody, so a lookup failure is
        // thrown from this method itself rather than delivered as onError.
        final MailService server =
                (MailService) ServiceLocator.getServiceByAction(clazz);

        return Observable.defer(new Callable<ObservableSource<? extends PagingState>>() {
            @Override
            public ObservableSource<? extends PagingState> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                final MailListResult mailListResp = server.getMailMulti(mailDetailRequest);
                if (mailListResp != null) {
                    //Save newly loaded mail address to cache
                    MailAddressCache.saveMailAddressesToCache(mailListResp.getMailItemList());
                }

                // Pairs the offset read from the request with the response. mailListResp is passed
                // even when it is null; only the cache step above is skipped in that case.
                return Observable.just(PagingState.createNewInstance(mailDetailRequest.getOffset(),
                        mailListResp));
            }
        });
    }

    @Override
    public Observable<MailListResult> searchMail(final MailRequest mailListRequest, final String action) {
        return Observable.defer(new Callable<ObservableSource<MailListResult>>() {
            @Override
            public ObservableSource<MailListResult> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                // Search takes the ServiceRegistry route, like getMail and doLoadMore, so its
                // supported actions are whatever that registry maps, not the fixed switch lists in
                // the helpers below.
                final Class<?> PFR_SUBSET = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);
                MailService multiService =
                        (MailService) ServiceLocator.getServiceByAction(PFR_SUBSET);
                MailListResult listSearchResp = multiService.searchMail(mailListRequest);

                if (listSearchResp != null) {
                    MailAddressCache.saveMailAddressesToCache(listSearchResp.getMailItemList());
                }

                return listSearchResp != null
                        ? Observable.just(listSearchResp) : null;
            }
        });
    }

    /**
     * Unknown actions end with a null response from getListMailByAction; service errors reach the
     * subscriber as onError with their original type.
     */
    @Override
    public Observable<MailListResult> getMailList(final String action,
            final MailRequest mailListRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResult>>() {
            @Override
            public ObservableSource<? extends MailListResult> call() {
                // Listing is the only path through getListMailByAction, and that helper alone
                // handles both Draft.do and Announce.do.
                final MailListResult sampleData = getListMailByAction(action, mailListRequest);

                if (sampleData != null) {
                    MailAddressCache.saveMailAddressesToCache(sampleData.getMailItemList());
                }

                return sampleData != null
                        ? Observable.just(sampleData) : null;
            }
        });
    }

    /**
     * The key handed to ServiceLocator is not always the cast type. Svgt.do looks up
     * SvgtMailConstants, Pop.do looks up PopActions and Notes.do looks up NotesService, so the
     * locator must return a SvgtMailService, PopMailService or NotesMailService for those keys.
     * Every switch in this class repeats the same key mapping, so changing one protocol's key
     * means changing each of them.
     */
    private ApiResponse internalSendReadReceipt(MailRequest mailListRequest,
            String action)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        ApiResponse response = null;
        // Switching on a String throws NullPointerException when action is null, before any case
        // is tried. Draft.do has no read receipt branch here.
        switch (action) {
            case "Svgt.do":
                SvgtMailService svgtPort =
                        (SvgtMailService) ServiceLocator.getServiceByAction(SvgtMailConstants.class);
                response = svgtPort.sendReadReceipt(mailListRequest);
                break;
            case "Pop.do": {
                PopMailService pop =
                        (PopMailService) ServiceLocator.getServiceByAction(PopActions.class);
                response = pop.sendReadReceipt(mailListRequest);
            }
            break;
            case "Imap.do": {
                ImapMailApi imap =
                        (ImapMailApi) ServiceLocator.getServiceByAction(ImapMailApi.class);
                response = imap.sendReadReceipt(mailListRequest);
            }
            break;
            case "Exchange.do": {
                ExchangeService exchange =
                        (ExchangeService) ServiceLocator.getServiceByAction(ExchangeService.class);
                response = exchange.sendReadReceipt(mailListRequest);
            }
            break;
            case "Notes.do": {
                NotesMailService notes =
                        (NotesMailService) ServiceLocator.getServiceByAction(NotesService.class);
                response = notes.sendReadReceipt(mailListRequest);
            }
            break;
            case "Announce.do": {
                AnnounceApi routine =
                        (AnnounceApi) ServiceLocator.getServiceByAction(AnnounceApi.class);
                response = routine.sendReadReceipt(mailListRequest);
            }
            break;
            // An unmatched action leaves response at its initial null and calls no service.
            default:
        }
        return response;
    }

    /**
     * The catch covers only the switch. A NullPointerException from a null action is not a
     * McopBaseException, so it passes the catch untouched and is not printed.
     */
    private MailListResult getListMailByAction(final String action, final MailRequest mailListRequest) {
        MailListResult multiListResp = null;
        try {
            switch (action) {
                case "Svgt.do": {
                    SvgtMailService svgtService =
                            (SvgtMailService) ServiceLocator.getServiceByAction(SvgtMailConstants.class);
                    multiListResp = svgtService.getRecvMail(mailListRequest);
                }
                break;
                case "Pop.do": {
                    PopMailService popService =
                            (PopMailService) ServiceLocator.getServiceByAction(PopActions.class);
                    multiListResp = popService.getRecvMail(mailListRequest);
                }
                break;
                case "Imap.do": {
                    ImapMailApi imapService =
                            (ImapMailApi) ServiceLocator.getServiceByAction(ImapMailApi.class);
                    multiListResp = imapService.getRecvMail(mailListRequest);
                }
                break;
                case "Exchange.do": {
                    ExchangeService exchangeService =
                            (ExchangeService) ServiceLocator.getServiceByAction(ExchangeService.class);
                    multiListResp = exchangeService.getRecvMail(mailListRequest);
                }
                break;
                case "Notes.do": {
                    // Despite the local name, this is the Notes service obtained through the
                    // NotesService key.
                    final NotesMailService imapService =
                            (NotesMailService) ServiceLocator.getServiceByAction(NotesService.class);
                    multiListResp = imapService.getRecvMail(mailListRequest);
                }
                break;
                // Draft.do fetches through the general MailApi service rather than a
                // protocol-specific one.
                case "Draft.do": {
                    final MailApi draftService =
                            (MailApi) ServiceLocator.getServiceByAction(MailApi.class);
                    multiListResp = draftService.getRecvMail(mailListRequest);
                }
                break;
                case "Announce.do": {
                    final AnnounceApi noticeService =
                            (AnnounceApi) ServiceLocator.getServiceByAction(AnnounceApi.class);
                    multiListResp = noticeService.getRecvMail(mailListRequest);
                }
                break;
                default:
            }
        } catch (McopBaseException e) {
            // Errors are logged and passed on to the caller with the original cause
            e.printStackTrace();
            throw e;
        }
        return multiListResp;
    }

    /**
     * Six actions have a delete branch. Announce.do, which the listing and read-status helpers
     * accept, falls to the default case and returns null.
     */
    private MailListResult deleteMail(MailRequest mailListRequest, String action)
            throws McopException, NetworkException {
        MailListResult deleteMailResponse = null;
        switch (action) {
            case "Pop.do":
                final PopMailService pop =
                        (PopMailService) ServiceLocator.getServiceByAction(PopActions.class);
                deleteMailResponse = pop.deleteMail(mailListRequest);
                break;
            case "Draft.do":
                final MailApi draft =
                        (MailApi) ServiceLocator.getServiceByAction(MailApi.class);
                deleteMailResponse = draft.deleteMail(mailListRequest);
                break;
            case "Exchange.do":
                final ExchangeService exchange =
                        (ExchangeService) ServiceLocator.getServiceByAction(ExchangeService.class);
                deleteMailResponse = exchange.deleteMail(mailListRequest);
                break;
            case "Imap.do":
                final ImapMailApi imap =
                        (ImapMailApi) ServiceLocator.getServiceByAction(ImapMailApi.class);
                deleteMailResponse = imap.deleteMail(mailListRequest);
                break;
            case "Notes.do":
                final NotesMailService notes =
                        (NotesMailService) ServiceLocator.getServiceByAction(NotesService.class);
                deleteMailResponse = notes.deleteMail(mailListRequest);
                break;
            case "Svgt.do":
                final SvgtMailService svgt =
                        (SvgtMailService) ServiceLocator.getServiceByAction(SvgtMailConstants.class);
                deleteMailResponse = svgt.deleteMail(mailListRequest);
                break;
            default:

        }
        return deleteMailResponse;
    }

    private ApiResponse updateMailsReadStatus(MailRequest mailListRequest, String action)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        // The result is held as MailListResult and returned as ApiResponse, so every service's
        // setReadUnreadMail result must fit that type.
        MailListResult multiListResp = null;
        // Covers the same six actions as internalSendReadReceipt. Draft.do has no branch, so this
        // class offers no way to change the read state of drafts.
        switch (action) {
            case "Svgt.do":
                final SvgtMailService svgtService =
                        (SvgtMailService) ServiceLocator.getServiceByAction(SvgtMailConstants.class);
                multiListResp = svgtService.setReadUnreadMail(mailListRequest);
                break;
            case "Pop.do":
                final PopMailService popSvtService =
                        (PopMailService) ServiceLocator.getServiceByAction(PopActions.class);
                multiListResp = popSvtService.setReadUnreadMail(mailListRequest);
                break;
            case "Imap.do":
                final ImapMailApi imapService =
                        (ImapMailApi) ServiceLocator.getServiceByAction(ImapMailApi.class);
                multiListResp = imapService.setReadUnreadMail(mailListRequest);
                break;
            case "Exchange.do":
                final ExchangeService exchangeService =
                        (ExchangeService) ServiceLocator.getServiceByAction(ExchangeService.class);
                multiListResp = exchangeService.setReadUnreadMail(mailListRequest);
                break;
            case "Notes.do":
                final NotesMailService notesService =
                        (NotesMailService) ServiceLocator.getServiceByAction(NotesService.class);
                multiListResp = notesService.setReadUnreadMail(mailListRequest);
                break;
            case "Announce.do":
                final AnnounceApi announceService =
                        (AnnounceApi) ServiceLocator.getServiceByAction(AnnounceApi.class);
                multiListResp = announceService.setReadUnreadMail(mailListRequest);
                break;
            default:
        }
        return multiListResp;
    }

    /**
     * This always uses AnnounceApi, whatever mail protocol is in use.
     */
    private ServiceActionResponse getServiceAction(ServiceActionRequest serviceParamItem)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        // Resolved on each call, and getServiceActionMail defers this method, so the lookup
        // repeats on every subscription.
        final AnnounceApi service =
                (AnnounceApi) ServiceLocator.getServiceByAction(AnnounceApi.class);
        return service.getServiceAction(serviceParamItem);
    }

}
