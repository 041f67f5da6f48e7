/*
 * Loads one address in detail, emitting the raw AddressResult paired with its converted
 * AddressEntry; both overloads set UI address type 0 before handing the request to
 * DetailAddressDataSource.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.DetailAddressDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressResult;

public class GetDetailAddressUseCase {
    private final DetailAddressDataSource mRepository;

    @Inject
    public GetDetailAddressUseCase(DetailAddressDataSource repository) {
        mRepository = repository;
    }

    public Observable<ConvertedPair<AddressResult, AddressEntry>> getDetailAddress(String sessionId, int providerNo, String folderId, String addressId) {
        AddressGetRequest entry = new AddressGetRequest(sessionId, providerNo, folderId, addressId);
        entry.setUiAddressType(0);
        return mRepository.getDetailAddress(entry);
    }

    /**
     * Identifies the address without a folder id; fromSync goes into the request in place of the
     * folder id used by the overload above.
     */
    public Observable<ConvertedPair<AddressResult, AddressEntry>> getDetailAddress(String sessionId, int providerNo, String addressId, boolean fromSync) {
        AddressGetRequest entry = new AddressGetRequest(sessionId, providerNo, addressId, fromSync);
        entry.setUiAddressType(0);
        return mRepository.getDetailAddress(entry);
    }
}
