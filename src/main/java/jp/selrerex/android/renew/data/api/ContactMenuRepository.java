/*
 * Fetches the contact menu tree for a mail service as an Observable. It picks the Exchange or
 * Notes service implementation from the service item's URI and looks it up through the data access
 * controller. The lookup and the request run only when the Observable is subscribed.
 */
package jp.selrerex.android.renew.data.api;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.domain.repository.CalendarGetContactMenuRepository;
import jp.selrerex.common.data.mail.MenuTree;
import jp.selrerex.common.data.mail.ExchangeService;
import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.NotesService;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.service.AccountException;

public class ContactMenuRepository implements CalendarGetContactMenuRepository {

    /**
     * Dispatches on the exact URI string: "Exchange.do" and "Notes.do" each get their own service,
     * while a null service or any other URI yields null. The URI itself must not be null, because
     * equals is called on it.
     */
    private MenuTree getContactMenuAction(FolderSearchRequest folderRequest, ServiceItem service) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        if (service == null) {
            return null;
        }

        String serviceUri = service.getUri();
        MenuTree menuTree = null;
        // The match is case-sensitive, so a URI differing only in letter case falls through to the
        // null result.
        if (serviceUri.equals("Exchange.do")) {
            ExchangeService contactAction = SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(ExchangeService.class);
            menuTree = contactAction.getContactMenu(folderRequest);
        } else if (serviceUri.equals("Notes.do")) {
            NotesService contactAction = SelrerexRenewApplicationCore.getInstance().getDataAccessController().getInstance(NotesService.class);
            menuTree = contactAction.getContactMenu(folderRequest);
        }
        return menuTree;
    }

    @Override
    public Observable<MenuTree> getContactMenu(FolderSearchRequest folderRequest, final ServiceItem service) {
        return Observable.defer(new Callable<ObservableSource<? extends MenuTree>>() {
            // The callable declares the checked exceptions instead of catching them;
            // Observable.defer delivers anything its callable throws to the subscriber as onError.
            public ObservableSource<? extends MenuTree> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                MenuTree menuTree = getContactMenuAction(folderRequest, service);
                if (menuTree != null) {
                    return Observable.<MenuTree>just(menuTree);
                } else {
                    return null;
                }
            }
        });
    }
}
