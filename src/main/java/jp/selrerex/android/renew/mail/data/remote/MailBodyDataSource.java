/*
 * Fetches mail bodies from the mail service that matches an action string, either one message or a
 * batch given by a message-id list, and emits the response through an Observable. Both methods
 * defer the work, so the service lookup and the network call happen on each subscription rather
 * than when the method is called. Both also pass every returned item to MailAddressCache before
 * the response is emitted.
 */
package jp.selrerex.android.renew.mail.data.remote;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.locator.ServiceLocator;
import jp.selrerex.android.renew.mail.repository.MailBodyRepository;
import jp.selrerex.android.renew.mail.util.MailAddressCache;
import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MessageIdListRequest;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailItem;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailService;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

public class MailBodyDataSource implements MailBodyRepository {

    @Override
    public Observable<ApiResponse> getMail(final MailListRequest singleMailDetailRequest,
            final String action) {
        // Deferring means the service is resolved and the request sent once per subscription, so
        // subscribing twice sends the request twice. Any exception thrown inside call() reaches
        // the subscriber as onError instead of escaping from getMail.
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                // ServiceRegistry picks a service class from the action, and ServiceLocator
                // returns the instance registered for that class. The cast assumes that instance
                // implements MailService; an action mapped to any other class fails here with
                // ClassCastException.
                final Class<?> PFR_SUBSET = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);
                MailService multiServer =
                        (MailService) ServiceLocator.getServiceByAction(PFR_SUBSET);
                final MailPage data = multiServer.getMail(singleMailDetailRequest);

                if (data != null) {
                    // Only the single item of the page goes to the cache. The cache is written
                    // before the page is emitted, so it is updated by the time any subscriber
                    // receives the page.
                    MailAddressCache.saveMailAddressesToCache(data.getMailItem());
                }

                return data != null
                        ? Observable.just((ApiResponse) data) : null;
            }
        });
    }

    @Override
    public Observable<ApiResponse> getMailBodyAsync(final MessageIdListRequest listMailDetailRequest, final String action) {
        // Uses the same action-to-service lookup as getMail, but sends a list of message ids and
        // calls getMailMulti, which answers with a list result rather than a single page.
        return Observable.defer(new Callable<ObservableSource<? extends ApiResponse>>() {
            @Override
            public ObservableSource<? extends ApiResponse> call() throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                final Class<?> PFR_SUBSET = ServiceRegistry.getSupportedMailMultiProtocolWithAction(action);
                MailService mailMulti
                        = (MailService) ServiceLocator.getServiceByAction(PFR_SUBSET);

                // The request may cover several bodies; every item of the list reaches the
                // address cache below.
                MailListResult mailMultiData
                        = mailMulti.getMailMulti(listMailDetailRequest);

                if (mailMultiData != null) {
                    // The cast is required because the list element is not typed as MailItem.
                    for (Object item : mailMultiData.getMailItemList()) {
                        MailAddressCache.saveMailAddressesToCache((MailItem) item);
                    }
                }

                return mailMultiData != null
                        ? Observable.just((ApiResponse) mailMultiData) : null;
            }
        });
    }
}
