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
import jp.selrerex.common.data.BaseResponse;
import jp.selrerex.common.data.announce.AnnounceService;
import jp.selrerex.common.data.announce.ServiceActionInquiryItem;
import jp.selrerex.common.data.announce.ServiceActionParamItem;
import jp.selrerex.common.data.mail.DraftMailService;
import jp.selrerex.common.data.mail.ExchangeMailService;
import jp.selrerex.common.data.mail.ImapMailService;
import jp.selrerex.common.data.mail.MailBodyMultiRequest;
import jp.selrerex.common.data.mail.MailListCacheRequest;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResponse;
import jp.selrerex.common.data.mail.MailMoveRequest;
import jp.selrerex.common.data.mail.MailMoveResponse;
import jp.selrerex.common.data.mail.MailMultiService;
import jp.selrerex.common.data.mail.NotesMailService;
import jp.selrerex.common.data.mail.PopMailService;
import jp.selrerex.common.data.mail.SvgtMailService;
import jp.selrerex.common.exception.ApplicationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.DataAccessException;
import jp.selrerex.common.exception.OperationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.util.StringUtil;

/**
 * Each call below is wrapped in Observable.defer, so no service is reached until subscription, and
 * each new subscriber triggers a fresh request. A checked exception thrown inside a deferred call
 * reaches the subscriber as onError rather than being thrown to the caller.
 */
public class MailListDataSource
        implements MailRepository {

    private static final String KEY_CACHE_LIST_MAIL = "key_mail_list";
    private static final String KEY_CACHE_LIST_MAIL_DEFAULT = "key_mail_list_default";
    public static final String KEY_CACHE_MAIL_ADDRESS = "key_cache_mail_address";

    /**
     * An empty uuid maps to the shared default key. Any other uuid maps to the prefix plus its
     * String hashCode.
     */
    private String buildCacheKey(String uuid) {
        if (StringUtil.isEmpty(uuid)) {
            return KEY_CACHE_LIST_MAIL_DEFAULT;
        }
        // For example, "a" hashes to 97 and gives "key_mail_list97", while a negative hash gives a
        // key such as "key_mail_list-5". The key depends only on the hash, so two uuids with equal
        // hashCode share one key.
        return KEY_CACHE_LIST_MAIL + uuid.hashCode();
    }

    /**
     * Which service sends the receipt depends on the action string; see internalSendReadReceipt
     * for the actions handled.
     */
    @Override
    public Observable<BaseResponse> sendReadReceipt(final MailListRequest mailItem, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends BaseResponse>>() {
            @Override
            public ObservableSource<? extends BaseResponse> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                BaseResponse d = internalSendReadReceipt(mailItem, action);
                return d != null
                        ? Observable.just(d) : null;
            }
        });
    }

    /**
     * Unlike the other operations, deletion declares only DataAccessException and
     * OperationException.
     */
    @Override
    public Observable<MailListResponse> deleteMails(final MailListRequest mailListRequest, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResponse>>() {
            @Override
            public ObservableSource<? extends MailListResponse> call() throws DataAccessException, OperationException {
                final MailListResponse d = deleteMail(mailListRequest, action);
                return d != null
                        ? Observable.just(d) : null;
            }
        });
    }

    @Override
    public Observable<BaseResponse> setMailReadStatus(final MailListRequest mailListRequest, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends BaseResponse>>() {
            @Override
            public ObservableSource<? extends BaseResponse> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                BaseResponse d = updateMailsReadStatus(mailListRequest, action);
                return d != null
                        ? Observable.just(d) : null;
            }
        });
    }

    @Override
    public Observable<ServiceActionInquiryItem> getServiceActionMail(final ServiceActionParamItem serviceActionParamItem) {
        return Observable.defer(new Callable<ObservableSource<ServiceActionInquiryItem>>() {
            @Override
            public ObservableSource<ServiceActionInquiryItem> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                final ServiceActionInquiryItem serviceActionInquiryItem =
                        getServiceAction(serviceActionParamItem);
                return serviceActionInquiryItem != null
                        ? Observable.just(serviceActionInquiryItem) : null;
            }
        });
    }

    /**
     * Moving is handled only for the Exchange, Imap and Notes actions.
     */
    @Override
    public Observable<MailMoveResponse> moveMails(final MailMoveRequest mailMoveRequest, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MailMoveResponse>>() {
            @Override
            public ObservableSource<? extends MailMoveResponse> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                // Any other action leaves this null.
                MailMoveResponse moveMailResponse = null;
                // The constant-first equals keeps a null action from throwing here; it simply
                // matches no branch.
                if ("Exchange.do".equals(action)) {
                    ExchangeMailService exchange =
                            (ExchangeMailService) ServiceLocator.getServiceByAction(ExchangeMailService.class);
                    moveMailResponse = exchange.moveMail(mailMoveRequest);
                } else if ("Imap.do".equals(action) || "Notes.do".equals(action)) {
                    // Notes uses the IMAP service for moving mails
                    ImapMailService imap =
                            (ImapMailService) ServiceLocator.getServiceByAction(ImapMailService.class);
                    moveMailResponse = imap.moveMail(mailMoveRequest);
                }

                return moveMailResponse != null
                        ? Observable.just(moveMailResponse) : null;
            }
        });
    }

    /**
     * The action comes from the cache request itself rather than from a separate parameter.
     */
    @Override
    public Observable<MailListResponse> doLoadMore(final MailListCacheRequest mailListCacheRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResponse>>() {
            @Override
            public ObservableSource<? extends MailListResponse> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                final String action = mailListCacheRequest.getAction();
                // ServiceRegistry picks the protocol service class for the action, and
                // ServiceLocator turns that class into the instance.
                final Class<?> PFR_SUBSET = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);
                MailMultiService multiServer =
                        (MailMultiService) ServiceLocator.getServiceByAction(PFR_SUBSET);
                final MailListResponse data = multiServer.getMails(mailListCacheRequest);

                //Add newly loaded mail addresses to cache
                if (data != null) {
                    // Addresses are cached before the response is emitted, so subscribers already
                    // see them in MailAddressCache.
                    MailAddressCache.saveMailAddressesToCache(data.getMailItemList());
                }

                return data != null ? Observable.just(data) : null;
            }
        });
    }

    /**
     * Builds one deferred request per entry and runs them one after another, emitting the
     * responses in list order.
     */
    @Override
    public Observable<MailListResponse> getListMailAsyncBody(final List<MailBodyMultiRequest> listMailDetailRequest,
            Class<?> clazz) {
        // The array is sized from the list once, so changing the list after this call does not
        // change the number of requests.
        final int taskCount = listMailDetailRequest.size();
        final Observable<MailListResponse>[] observables = new Observable[taskCount];

        // The service is resolved once, when this method is called, and shared by every request;
        // it is not looked up at subscription.
        final MailMultiService server =
                (MailMultiService) ServiceLocator.getServiceByAction(clazz);

        for (int index = 0; index < taskCount; index++) {
            final MailBodyMultiRequest requestSub = listMailDetailRequest.get(index);
            observables[index] = Observable.defer(new Callable<ObservableSource<? extends MailListResponse>>() {
                @Override
                public ObservableSource<? extends MailListResponse> call() throws AccountException,
                        CommunicationException, ServerException, RequestException, ResourceException,
                        SslConnectionException, ValidationException, SessionException {
                    final MailListResponse newData = server.getMailMulti(requestSub);
                    if (newData != null) {
                        //Save newly loaded mail address to cache
                        MailAddressCache.saveMailAddressesToCache(newData.getMailItemList());
                    }
                    return Observable.just(newData);
                }
            });
        }

        // concatArray subscribes to the next request only after the previous one completes, so the
        // requests never overlap. An error in one request stops the rest. An empty list gives an
        // empty array, which completes at once without any request.
        return Observable.concatArray(observables);
    }

    /**
     * Fetches one page and wraps it with its offset so the caller can track paging.
     */
    @Override
    public Observable<PagingState> getMailByStep(final MailBodyMultiRequest mailDetailRequest,
            Class<?> clazz) {
        // The service is resolved when this method is called, not when the result is subscribed.
        final MailMultiService server =
                (MailMultiService) ServiceLocator.getServiceByAction(clazz);

        return Observable.defer(new Callable<ObservableSource<? extends PagingState>>() {
            @Override
            public ObservableSource<? extends PagingState> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                final MailListResponse mailListResp = server.getMailMulti(mailDetailRequest);
                if (mailListResp != null) {
                    //Save newly loaded mail address to cache
                    MailAddressCache.saveMailAddressesToCache(mailListResp.getMailItemList());
                }

                // The offset is taken from the request, not from the response, and the response is
                // passed on even when it is null.
                return Observable.just(PagingState.createNewInstance(mailDetailRequest.getOffset(),
                        mailListResp));
            }
        });
    }

    /**
     * The protocol service is chosen from the action at subscription time.
     */
    @Override
    public Observable<MailListResponse> searchMail(final MailListRequest mailListRequest, final String action) {
        return Observable.defer(new Callable<ObservableSource<MailListResponse>>() {
            @Override
            public ObservableSource<MailListResponse> call() throws AccountException, CommunicationException,
                    ServerException, RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                final Class<?> PFR_SUBSET = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);
                MailMultiService multiService =
                        (MailMultiService) ServiceLocator.getServiceByAction(PFR_SUBSET);
                MailListResponse listSearchResp = multiService.searchMail(mailListRequest);

                if (listSearchResp != null) {
                    MailAddressCache.saveMailAddressesToCache(listSearchResp.getMailItemList());
                }

                return listSearchResp != null
                        ? Observable.just(listSearchResp) : null;
            }
        });
    }

    /**
     * Unknown actions and service errors both end with a null response from getListMailByAction.
     */
    @Override
    public Observable<MailListResponse> getMailList(final String action,
            final MailListRequest mailListRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResponse>>() {
            @Override
            public ObservableSource<? extends MailListResponse> call() {
                final MailListResponse sampleData = getListMailByAction(action, mailListRequest);

                if (sampleData != null) {
                    MailAddressCache.saveMailAddressesToCache(sampleData.getMailItemList());
                }

                return sampleData != null
                        ? Observable.just(sampleData) : null;
            }
        });
    }

    /**
     * Read receipts are handled for Svgt, Pop, Imap, Exchange, Notes and Announce; Draft has no
     * case here.
     */
    private BaseResponse internalSendReadReceipt(MailListRequest mailListRequest,
            String action)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        BaseResponse response = null;
        // Switching on a null String throws NullPointerException, so action must not be null.
        switch (action) {
            case "Svgt.do":
                SvgtMailService svgtPort =
                        (SvgtMailService) ServiceLocator.getServiceByAction(SvgtMailService.class);
                response = svgtPort.sendReadReceipt(mailListRequest);
                break;
            case "Pop.do": {
                PopMailService pop =
                        (PopMailService) ServiceLocator.getServiceByAction(PopMailService.class);
                response = pop.sendReadReceipt(mailListRequest);
            }
            break;
            case "Imap.do": {
                ImapMailService imap =
                        (ImapMailService) ServiceLocator.getServiceByAction(ImapMailService.class);
                response = imap.sendReadReceipt(mailListRequest);
            }
            break;
            case "Exchange.do": {
                ExchangeMailService exchange =
                        (ExchangeMailService) ServiceLocator.getServiceByAction(ExchangeMailService.class);
                response = exchange.sendReadReceipt(mailListRequest);
            }
            break;
            case "Notes.do": {
                NotesMailService notes =
                        (NotesMailService) ServiceLocator.getServiceByAction(NotesMailService.class);
                response = notes.sendReadReceipt(mailListRequest);
            }
            break;
            case "Announce.do": {
                AnnounceService routine =
                        (AnnounceService) ServiceLocator.getServiceByAction(AnnounceService.class);
                response = routine.sendReadReceipt(mailListRequest);
            }
            break;
            // Any unlisted action returns null without contacting a service.
            default:
        }
        return response;
    }

    /**
     * Unlike the other dispatchers, this one also covers Draft.do, and it is the only one that
     * catches ApplicationException instead of declaring it.
     */
    private MailListResponse getListMailByAction(final String action, final MailListRequest mailListRequest) {
        MailListResponse multiListResp = null;
        try {
            // A null action throws NullPointerException here, which the catch below does not
            // handle.
            switch (action) {
                case "Svgt.do": {
                    SvgtMailService svgtService =
                            (SvgtMailService) ServiceLocator.getServiceByAction(SvgtMailService.class);
                    multiListResp = svgtService.getRecvMail(mailListRequest);
                }
                break;
                case "Pop.do": {
                    PopMailService popService =
                            (PopMailService) ServiceLocator.getServiceByAction(PopMailService.class);
                    multiListResp = popService.getRecvMail(mailListRequest);
                }
                break;
                case "Imap.do": {
                    ImapMailService imapService =
                            (ImapMailService) ServiceLocator.getServiceByAction(ImapMailService.class);
                    multiListResp = imapService.getRecvMail(mailListRequest);
                }
                break;
                case "Exchange.do": {
                    ExchangeMailService exchangeService =
                            (ExchangeMailService) ServiceLocator.getServiceByAction(ExchangeMailService.class);
                    multiListResp = exchangeService.getRecvMail(mailListRequest);
                }
                break;
                case "Notes.do": {
                    final NotesMailService imapService =
                            (NotesMailService) ServiceLocator.getServiceByAction(NotesMailService.class);
                    multiListResp = imapService.getRecvMail(mailListRequest);
                }
                break;
                case "Draft.do": {
                    final DraftMailService draftService =
                            (DraftMailService) ServiceLocator.getServiceByAction(DraftMailService.class);
                    multiListResp = draftService.getRecvMail(mailListRequest);
                }
                break;
                case "Announce.do": {
                    final AnnounceService noticeService =
                            (AnnounceService) ServiceLocator.getServiceByAction(AnnounceService.class);
                    multiListResp = noticeService.getRecvMail(mailListRequest);
                }
                break;
                default:
            }
        } catch (ApplicationException e) {
            // Errors are only logged; the caller receives null
            e.printStackTrace();
        }
        return multiListResp;
    }

    /**
     * Deletion covers Pop, Draft, Exchange, Imap, Notes and Svgt; Announce.do falls to the default
     * and returns null.
     */
    private MailListResponse deleteMail(MailListRequest mailListRequest, String action)
            throws DataAccessException, OperationException {
        MailListResponse deleteMailResponse = null;
        switch (action) {
            case "Pop.do":
                final PopMailService pop =
                        (PopMailService) ServiceLocator.getServiceByAction(PopMailService.class);
                deleteMailResponse = pop.deleteMail(mailListRequest);
                break;
            case "Draft.do":
                final DraftMailService draft =
                        (DraftMailService) ServiceLocator.getServiceByAction(DraftMailService.class);
                deleteMailResponse = draft.deleteMail(mailListRequest);
                break;
            case "Exchange.do":
                final ExchangeMailService exchange =
                        (ExchangeMailService) ServiceLocator.getServiceByAction(ExchangeMailService.class);
                deleteMailResponse = exchange.deleteMail(mailListRequest);
                break;
            case "Imap.do":
                final ImapMailService imap =
                        (ImapMailService) ServiceLocator.getServiceByAction(ImapMailService.class);
                deleteMailResponse = imap.deleteMail(mailListRequest);
                break;
            case "Notes.do":
                final NotesMailService notes =
                        (NotesMailService) ServiceLocator.getServiceByAction(NotesMailService.class);
                deleteMailResponse = notes.deleteMail(mailListRequest);
                break;
            case "Svgt.do":
                final SvgtMailService svgt =
                        (SvgtMailService) ServiceLocator.getServiceByAction(SvgtMailService.class);
                deleteMailResponse = svgt.deleteMail(mailListRequest);
                break;
            default:

        }
        return deleteMailResponse;
    }

    /**
     * Read status can be set for Svgt, Pop, Imap, Exchange, Notes and Announce; Draft.do returns
     * null.
     */
    private BaseResponse updateMailsReadStatus(MailListRequest mailListRequest, String action)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        // The result is held as MailListResponse and returned as BaseResponse, so every service's
        // setReadUnreadMail result must fit that type.
        MailListResponse multiListResp = null;
        switch (action) {
            case "Svgt.do":
                final SvgtMailService svgtService =
                        (SvgtMailService) ServiceLocator.getServiceByAction(SvgtMailService.class);
                multiListResp = svgtService.setReadUnreadMail(mailListRequest);
                break;
            case "Pop.do":
                final PopMailService popSvtService =
                        (PopMailService) ServiceLocator.getServiceByAction(PopMailService.class);
                multiListResp = popSvtService.setReadUnreadMail(mailListRequest);
                break;
            case "Imap.do":
                final ImapMailService imapService =
                        (ImapMailService) ServiceLocator.getServiceByAction(ImapMailService.class);
                multiListResp = imapService.setReadUnreadMail(mailListRequest);
                break;
            case "Exchange.do":
                final ExchangeMailService exchangeService =
                        (ExchangeMailService) ServiceLocator.getServiceByAction(ExchangeMailService.class);
                multiListResp = exchangeService.setReadUnreadMail(mailListRequest);
                break;
            case "Notes.do":
                final NotesMailService notesService =
                        (NotesMailService) ServiceLocator.getServiceByAction(NotesMailService.class);
                multiListResp = notesService.setReadUnreadMail(mailListRequest);
                break;
            case "Announce.do":
                final AnnounceService announceService =
                        (AnnounceService) ServiceLocator.getServiceByAction(AnnounceService.class);
                multiListResp = announceService.setReadUnreadMail(mailListRequest);
                break;
            default:
        }
        return multiListResp;
    }

    /**
     * This always uses AnnounceService, whatever mail protocol is in use.
     */
    private ServiceActionInquiryItem getServiceAction(ServiceActionParamItem serviceParamItem)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {
        final AnnounceService service =
                (AnnounceService) ServiceLocator.getServiceByAction(AnnounceService.class);
        return service.getServiceAction(serviceParamItem);
    }

}
