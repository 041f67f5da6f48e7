/*
 * Loads folder and menu trees for mail, address, file, home and schedule backends, choosing the
 * service by an action string such as "Exchange.do". Each fetch is a deferred Observable that runs
 * at subscription through the controller field. getMenuTree also keeps successful results in the
 * process-wide MemoryCache, keyed by provider number, and later calls for that provider read the
 * cache instead of the network. An action with no matching branch ends in an error from defer,
 * because the supplier returns null.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;

import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

import jp.selrerex.android.data.ServiceLocator;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.mail.data.cache.MemoryCache;
import jp.selrerex.android.renew.mail.repository.FolderRepository;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.filemanager.FileManager;
import jp.selrerex.common.data.filemanager.FolderTreeRequest;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.ImapMailApi;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.schedule2.RabbitService;
import jp.selrerex.common.data.schedule2.ScheduleService;
import jp.selrerex.common.data.home.HomeService;

public class MailFolderRepository implements FolderRepository {

    /**
     * Package-private, and read from the application core singleton when the repository is built.
     * All four fetch methods use it.
     */
    ServiceLocator controller = SelrerexRenewApplicationCore.getInstance().getDataAccessController();

    /**
     * Prefix for menu tree cache keys, to which buildCacheKey appends the provider number.
     */
    private static final String KEY_MENU_TREE = "menu_tree";

    @Override
    public Observable<MenuTree> getFileFolderList(final FolderSearchRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuTree>>() {
            @Override
            public ObservableSource<? extends MenuTree> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                MenuTree menuTree = null;
                if ("FileManager.do".equals(action)) {
                    FileManager service = controller.getInstance(FileManager.class);
                    menuTree = service.getFolderTree((FolderTreeRequest) request);
                }

                return menuTree != null ? Observable
                        .just(menuTree) : null;
            }
        });
    }

    @Override
    public Observable<MenuTree> getFolderList(final FolderSearchRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuTree>>() {
            @Override
            public ObservableSource<? extends MenuTree> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                MenuTree menuTree = null;
                if ("Exchange.do".equals(action)) {
                    ExchangeService service = controller.getInstance(ExchangeService.class);
                    // Exchange, IMAP and Notes use each service's getFolderList, while
                    // "Address.do" asks the address service for its whole menu tree with the same
                    // request.
                    menuTree = service.getFolderList(request);
                } else if ("Imap.do".equals(action)) {
                    ImapMailApi service = controller.getInstance(ImapMailApi.class);
                    menuTree = service.getFolderList(request);
                } else if ("Notes.do".equals(action)) {
                    NotesService service = controller.getInstance(NotesService.class);
                    menuTree = service.getFolderList(request);
                } else if ("Address.do".equals(action)) {
                    AddressService service = controller.getInstance(AddressService.class);
                    menuTree = service.getMenuTree(request);
                }

                return menuTree != null ? Observable
                        .just(menuTree) : null;
            }
        });
    }

    @Override
    public Observable<MenuTree> getFolderTree(final FolderTreeRequest request, final String action) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuTree>>() {
            @Override
            public ObservableSource<? extends MenuTree> call() throws
                    AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException,
                    ValidationException, SessionException {
                MenuTree menuTree = null;
                // Unlike the other methods, equals is called on action itself, so a null action
                // throws NullPointerException at subscription.
                if (action.equals("FileManager.do")) {
                    FileManager service = controller.getInstance(FileManager.class);
                    menuTree = service.getFolderTree(request);
                }
                return menuTree != null ? Observable
                        .just(menuTree) : null;
            }
        });
    }

    @Override
    public Observable<MenuTree> getMenuTree(final FolderSearchRequest request, final String action) {
        // The key depends only on the provider number, not on the action, so two actions with the
        // same provider share one entry. Provider 3 gives "menu_tree3".
        final String key = buildCacheKey(request.getProviderNo());
        // The cache is checked when getMenuTree is called, not when the Observable is subscribed.
        // A tree cached afterwards is not seen by an Observable already built for the network
        // path.
        if (MemoryCache.getInstance().hasCacheFor(key)) {
            return Observable.fromCallable(new Callable<MenuTree>() {
                @Override
                public MenuTree call() {
                    // Reads the entry at subscription and casts it, so only MenuTree values may be
                    // stored under this key.
                    return (MenuTree) (MemoryCache.getInstance().getCacheForKey(key));
                }
            });
        }

        return Observable.defer(new Callable<ObservableSource<? extends MenuTree>>() {
            @Override
            public ObservableSource<? extends MenuTree> call() throws McopException, NetworkException {
                MenuTree menuTree = null;
                // When isGalaho is true, the Exchange request asks for no task or memo folders;
                // otherwise both are included. This changes the caller's request object itself.
                boolean galaho = SelrerexRenewApplicationCore.getInstance().isGalaho();
                // Switching on a null action throws NullPointerException, and an action with no
                // case leaves menuTree null.
                switch (action) {
                    case "Exchange.do": {
                        ExchangeService service = controller.getInstance(ExchangeService.class);
                        request.setIncludeFolderTask(!galaho);
                        request.setIncludeFolderMemo(!galaho);
                        menuTree = service.getMenuTree(request);
                        break;
                    }

                    case "Imap.do": {
                        ImapMailApi service = controller.getInstance(ImapMailApi.class);
                        menuTree = service.getMenuTree(request);
                        break;
                    }

                    case "Notes.do": {
                        NotesService service = controller.getInstance(NotesService.class);
                        menuTree = service.getMenuTree(request);
                        break;
                    }
                    case "FileManager.do": {
                        FileManager service = controller.getInstance(FileManager.class);
                        menuTree = service.getMenuTree(request);
                        break;
                    }
                    case "HomeUI.do": {
                        HomeService service = controller.getInstance(HomeService.class);
                        menuTree = service.getFolderSelected(request);
                        break;
                    }
                    case "Rabbit.do": {
                        // The Rabbit case looks up RabbitService and uses it through the
                        // ScheduleService type.
                        ScheduleService service = controller.getInstance(RabbitService.class);
                        menuTree = service.getMenuTree(request);
                        break;
                    }
                }

                return menuTree != null ? Observable
                        .just(menuTree) : null;
            }
        }).doOnNext(new Consumer<MenuTree>() {
            @Override
            public void accept(final MenuTree menuTree) {
                // Only trees whose code equals HTTP 200 are stored. Error responses still reach
                // the subscriber, but they are fetched again on the next call.
                if (menuTree != null && menuTree.getCode() == HttpURLConnection.HTTP_OK) {
                    MemoryCache.getInstance().put(key, menuTree);
                }
            }
        });
    }

    private String buildCacheKey(final int providerNo) {
        return KEY_MENU_TREE + providerNo;
    }

}
