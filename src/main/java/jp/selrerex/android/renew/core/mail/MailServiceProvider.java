/*
 * Adapts blocking mail backend calls into RxJava Observables for the mail list screens. Each
 * public method wraps its work in Observable.defer, so nothing runs until subscription, and every
 * subscription looks up the backend through the application's data access controller and calls it
 * again. The URI string of the service item, or a passed-in URI, picks which backend interface
 * handles the request. The two mail list methods build a MailRequest, apply paging settings to it
 * and share getMailListResponse for the dispatch. Checked exceptions thrown inside the deferred
 * callables reach subscribers as errors, because defer catches what its callable throws.
 */
package jp.selrerex.android.renew.core.mail;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.remote.mailbox.MailListService;
import jp.selrerex.android.ui.task.PagingSettings;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.home.HomeService;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MailApi;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailOperationResult;
import jp.selrerex.common.data.mail.MailProviderRequest;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.mail.PopActions;
import jp.selrerex.common.data.mail.SvgtMailConstants;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.ScheduleService;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.service2.AnnounceApi;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.TimeZoneUtil;

/**
 * Handles access to the MailListService backend.
 */
public class MailServiceProvider implements MailListService {
    /**
     * Lower bound for the page size whenever an explicit count is set on a mail list request, so a
     * smaller configured paging value is raised to 20.
     */
    public static final int MAIL_MIN_COUNT = 20;

    /**
     * Fetches the functions available to the session from ServiceApi; the request object is
     * captured and sent unchanged on each subscription.
     */
    @Override
    public Observable<ServiceResponse> getAvailableFunction(final ServiceRequest request) {
        return Observable.defer(new Callable<ObservableSource<? extends ServiceResponse>>() {
            @Override
            public ObservableSource<? extends ServiceResponse> call() throws AccountException,
                CommunicationException,
                ServerException,
                RequestException,
                ResourceException,
                SslConnectionException,
                ValidationException,
                SessionException {

                // The locator is resolved inside call rather than once per provider, so a
                // subscription made later uses whatever controller the application core holds at
                // that moment.
                ServiceLocator serviceLocator = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
                ServiceApi serviceApi = serviceLocator.getInstance(ServiceApi.class);
                ServiceResponse response = serviceApi.getAvailableFunctions(request);
                if (response != null) {
                    return Observable.just(response);
                } else {
                    return null;
                }
            }

        });
    }

    /**
     * Only the home service can answer this; the session ID and provider number from the service
     * item form the folder search request.
     */
    @Override
    public Observable<MenuTree> getFolderSelected(final String sessionId, final ServiceItem sericeItem) {
        return Observable.defer(new Callable<Observable<MenuTree>>() {
            @Override
            public Observable<MenuTree> call() throws McopException,
                NetworkException {
                FolderSearchRequest request = new FolderSearchRequest(sessionId, sericeItem.getProviderNo());
                String uri = sericeItem.getUri();
                ServiceLocator serviceLocator = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
                // Any URI other than "HomeUI.do" takes the else branch, so no backend is contacted
                // for it.
                if (uri.equals("HomeUI.do")) {
                    HomeService homeService = serviceLocator.getInstance(HomeService.class);
                    return Observable.just(homeService.getFolderSelected(request));
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * Loads the folder tree for the provider behind the service item, recursively when
     * isGetAllFolderType is true, and times the backend call with PerfTimer.
     */
    @Override
    public Observable<MenuTree> getMenuTree(final String sessionId, final ServiceItem item, final boolean isGetAllFolderType) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuTree>>() {
            @Override
            public ObservableSource<? extends MenuTree> call() {
                // The start time is taken before the request is built, so the measured span covers
                // request setup, locator lookup and the backend call.
                long startMs = PerfTimer.start();
                int providerNo = item.getProviderNo();
                FolderSearchRequest request = new FolderSearchRequest(sessionId, providerNo);
                request.setIsRecursive(isGetAllFolderType);
                String uri = item.getUri();
                MenuTree result = null;
                try {
                    ServiceLocator serviceLocator = SelrerexRenewApplicationCore.getInstance()
                        .getDataAccessController();
                    // The URI chooses one of six backends; for a URI matching none of them result
                    // stays null when it reaches Observable.just below.
                    if (uri.equals("Exchange.do")) {
                        ExchangeService exchangeService = serviceLocator.getInstance(ExchangeService.class);
                        result = exchangeService.getMenuTree(request);
                    } else if (uri.equals("Imap.do")) {
                        ImapMailApi imapMailApi = serviceLocator.getInstance(ImapMailApi.class);
                        result = imapMailApi.getMenuTree(request);
                    } else if (uri.equals("Notes.do")) {
                        NotesService notesService = serviceLocator.getInstance(NotesService.class);
                        result = notesService.getMenuTree(request);
                    } else if (uri.equals("Rabbit.do")) {
                        // The locator is asked for RabbitService, and the returned object is cast
                        // to ScheduleService before getMenuTree is called on it.
                        ScheduleService scheduleService = (ScheduleService) serviceLocator.getInstance(RabbitService.class);
                        result = scheduleService.getMenuTree(request);
                    } else if (uri.equals("FileManager.do")) {
                        FileManager fileManager = serviceLocator.getInstance(FileManager.class);
                        result = fileManager.getMenuTree(request);
                    } else if (uri.equals("HomeUI.do")) {
                        HomeService homeService = serviceLocator.getInstance(HomeService.class);
                        result = homeService.getMenuTree(request);
                    }
                } catch (McopBaseException e) {
                    PerfTimer.end(startMs);
                    return Observable.error(e);
                }
                PerfTimer.end(startMs);
                return Observable.just(result);
            }
        });
    }

    /**
     * Loads the mail list for one folder, optionally sending the device time zone and, for
     * providers configured that way, an explicit message count.
     */
    @Override
    public Observable<MailListResult> getMailList(final String sessionId,
        final ServiceItem serviceItem,
        final FolderItem item,
        final boolean isConfirmCheckMailTimeZone,
        final boolean isAvailableMailMessageIdAsOffset) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResult>>() {
            @Override
            public ObservableSource<? extends MailListResult> call() throws AccountException,
                CommunicationException,
                ServerException,
                RequestException,
                ResourceException,
                SslConnectionException,
                ValidationException,
                SessionException {

                int providerNo = serviceItem.getProviderNo();
                String folderId = item.getFolderId();
                FolderType folderType = item.getFolderType();
                // Provider, folder type and folder ID come from the service and folder items; the
                // final constructor argument is always 1 here.
                MailRequest request = new MailRequest(sessionId,
                    providerNo,
                    folderType,
                    folderId,
                    1);
                // Paging options for this provider are applied to the request before the count
                // check below, so a count set there takes precedence over whatever this call set.
                PagingSettings.setStepByOption(SelrerexRenewApplicationCore.getInstance(), request, providerNo);
                if (isConfirmCheckMailTimeZone) {
                    request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
                }
                // An explicit count is set only when both the provider is configured for step-by
                // loading of "mailListGettingType" and the caller allows message IDs as an offset;
                // if either is false the count from the step above stays.
                if (PagingSettings.getInstance().isStepbyWithProviderNo(
                    providerNo,
                    "mailListGettingType")
                    && isAvailableMailMessageIdAsOffset) {
                    int listPagingCount = PagingSettings.getPaging(
                        SelrerexRenewApplicationCore.getInstance(),
                        providerNo);
                    // The configured paging value is raised to at least MAIL_MIN_COUNT: a value of
                    // 10 sends 20, while 50 sends 50.
                    request.setCount(Math.max(MAIL_MIN_COUNT, listPagingCount));
                }
                return Observable.just(getMailListResponse(request, serviceItem.getUri()));
            }
        });
    }

    /**
     * Variant of getMailList for the POP action that needs no folder item: it always asks for the
     * MAIL folder type with an empty folder ID.
     */
    @Override
    public Observable<MailListResult> getMailListForActionPop(final String sessionId,
        final ServiceItem serviceItem,
        final boolean isConfirmCheckMailTimeZone,
        final boolean isAvailableMailMessageIdAsOffset) {
        return Observable.defer(new Callable<ObservableSource<? extends MailListResult>>() {

            @Override
            public ObservableSource<? extends MailListResult> call() throws AccountException,
                CommunicationException,
                ServerException,
                RequestException,
                ResourceException,
                SslConnectionException,
                ValidationException,
                SessionException {

                int providerNo = serviceItem.getProviderNo();
                MailRequest request = new MailRequest(sessionId,
                    providerNo,
                    FolderType.MAIL,
                    "",
                    1);
                PagingSettings.setStepByOption(SelrerexRenewApplicationCore.getInstance(), request, providerNo);
                if (isConfirmCheckMailTimeZone) {
                    request.setmTimeZone(TimeZoneUtil.getDefaultTimeZone());
                }
                // Unlike getMailList, only the caller's flag is checked here, not the provider's
                // "mailListGettingType" step-by setting, so the count is set whenever the flag is
                // true, again at least MAIL_MIN_COUNT.
                if (isAvailableMailMessageIdAsOffset) {
                    int listPagingCount = PagingSettings.getPaging(
                        SelrerexRenewApplicationCore.getInstance(),
                        providerNo);
                    request.setCount(Math.max(MAIL_MIN_COUNT, listPagingCount));
                }
                return Observable.just(getMailListResponse(request, serviceItem.getUri()));
            }
        });
    }

    /**
     * Shared dispatch for both mail list methods: sends the prepared request to the receive-mail
     * call of the backend matching the service URI, and returns null when none of the seven URIs
     * match.
     */
    private MailListResult getMailListResponse(final MailRequest request, final String serviceUri) throws AccountException,
        CommunicationException,
        ServerException,
        RequestException,
        ResourceException,
        SslConnectionException,
        ValidationException,
        SessionException {
        ServiceLocator serviceLocator = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
        // Each branch asks the locator for a different interface, but all of them take the same
        // MailRequest and return a MailListResult from getRecvMail.
        if (serviceUri.equals("Pop.do")) {
            PopActions popApi = serviceLocator.getInstance(PopActions.class);
            return popApi.getRecvMail(request);
        } else if (serviceUri.equals("Exchange.do")) {
            ExchangeService exchangeService = serviceLocator.getInstance(ExchangeService.class);
            return exchangeService.getRecvMail(request);
        } else if (serviceUri.equals("Imap.do")) {
            ImapMailApi imapService = serviceLocator.getInstance(ImapMailApi.class);
            return imapService.getRecvMail(request);
        } else if (serviceUri.equals("Notes.do")) {
            NotesService notesService = serviceLocator.getInstance(NotesService.class);
            return notesService.getRecvMail(request);
        } else if (serviceUri.equals("Draft.do")) {
            MailApi mailApi = serviceLocator.getInstance(MailApi.class);
            return mailApi.getRecvMail(request);
        } else if (serviceUri.equals("Svgt.do")) {
            SvgtMailConstants svgtMailService = serviceLocator.getInstance(SvgtMailConstants.class);
            return svgtMailService.getRecvMail(request);
        } else if (serviceUri.equals("Announce.do")) {
            AnnounceApi announceApi = serviceLocator.getInstance(AnnounceApi.class);
            return announceApi.getRecvMail(request);
        }
        return null;
    }

    /**
     * Empties the trash of one provider; only Exchange, IMAP and Notes URIs reach a backend, and
     * for any other URI the result stays null.
     */
    @Override
    public Observable<MailOperationResult> clearTrash(final String sessionId,
        final String serviceUri,
        final int providerNo) {
        return Observable.defer(new Callable<Observable<MailOperationResult>>() {

            @Override
            public Observable<MailOperationResult> call() throws AccountException,
                CommunicationException,
                ServerException,
                RequestException,
                ResourceException,
                SslConnectionException,
                ValidationException,
                SessionException {

                // Trash clearing needs no folder or paging data, so only the session ID and
                // provider number are sent.
                MailProviderRequest request = new MailProviderRequest(
                    sessionId,
                    providerNo);
                ServiceLocator serviceLocator = SelrerexRenewApplicationCore.getInstance().getDataAccessController();
                MailOperationResult result = null;
                if (serviceUri.equals("Exchange.do")) {
                    ExchangeService exchangeService = serviceLocator.getInstance(ExchangeService.class);
                    result = exchangeService.clearTrash(request);
                } else if (serviceUri.equals("Imap.do")) {
                    ImapMailApi imapService = serviceLocator.getInstance(ImapMailApi.class);
                    result = imapService.clearTrash(request);
                } else if (serviceUri.equals("Notes.do")) {
                    NotesService notesService = serviceLocator.getInstance(NotesService.class);
                    result = notesService.clearTrash(request);
                }
                return Observable.just(result);
            }

        });
    }
}
