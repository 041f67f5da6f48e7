/*
 * Builds an import-address request from session, provider and user id and returns the
 * ImportAddressDataSource's Observable of AddressResult as is; there is no paging and nothing else
 * is set on the request.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.ImportAddressDataSource;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.ImportAddressRequest;

public class ImportAddressUseCase {

    private final ImportAddressDataSource importAddressDataSource;

    @Inject
    public ImportAddressUseCase(ImportAddressDataSource dataSource) {
        this.importAddressDataSource = dataSource;
    }

    /**
     * Each call creates a new request, and no state is kept between calls.
     */
    public Observable<AddressResult> getImportAddresses(String sessionId, int providerNo, String userId) {
        ImportAddressRequest request = new ImportAddressRequest(sessionId, providerNo, userId);
        return importAddressDataSource.getImportAddresses(request);
    }
}
