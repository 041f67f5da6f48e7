/*
 * Sends an address import request to the address service and wraps the reply in a deferred
 * Observable. The service exceptions are not caught here; they are declared on the callable, and
 * defer delivers them to the subscriber as errors.
 */
package jp.selrerex.android.renew.addressbook.data;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.addressbook.api2.ImportAddressDataSource;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.AddressService;
import jp.selrerex.common.data.address2.ImportAddressRequest;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

/** アドレス情報を登録する際のActionService処理 */
public class AddressImporter implements ImportAddressDataSource {

    /** {@inheritDoc} */
    @Override
    public Observable<AddressResult> getImportAddresses(final ImportAddressRequest request) {
        // サービスアクションの生成
        final AddressService address = ServiceFactory.createServiceAction(AddressService.class);
        // 遅延生成
        return Observable.defer(new Callable<ObservableSource<? extends AddressResult>>() {
            // The service instance was created when getImportAddresses was called and is shared by
            // every subscription, while the import itself runs again each time a subscriber
            // arrives.
            @Override
            public ObservableSource<? extends AddressResult> call() throws AccountException, CommunicationException, ServerException,
                    RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
                // 結果
                final AddressResult result = address.importAddress(request);
                // A null reply is handed to defer as the source, which makes the subscriber
                // receive an error rather than an item.
                if (result != null) {
                    return Observable.just(result);
                } else {
                    return null;
                }
            }
        });
    }
}
