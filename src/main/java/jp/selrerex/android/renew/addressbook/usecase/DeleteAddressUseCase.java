/*
 * Deletes one address by building a DeleteAddressRequest from the session, provider, folder and
 * address ids and returning the AddressEditDataSource result stream as is, leaving scheduling and
 * error handling to the caller.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.AddressEditDataSource;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.DeleteAddressRequest;

public class DeleteAddressUseCase {
    private final AddressEditDataSource mRepository;

    @Inject
    public DeleteAddressUseCase(AddressEditDataSource repository) {
        mRepository = repository;
    }

    public Observable<AddressResult> deleteAddress(String sessionId, int providerNo, String folderId, String addressId) {
        DeleteAddressRequest entry = new DeleteAddressRequest(sessionId, providerNo, folderId, addressId);
        return mRepository.deleteAddress(entry);
    }
}
