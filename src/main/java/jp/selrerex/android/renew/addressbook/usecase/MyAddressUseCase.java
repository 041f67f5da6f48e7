/*
 * Fetches a single address entry for a target id. It builds an AddressGetRequest with UI address
 * type 0 and returns the MyAddressDataSource's Observable, which pairs an AddressResult with one
 * AddressEntry.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.MyAddressDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressGetRequest;
import jp.selrerex.common.data.address2.AddressResult;

public class MyAddressUseCase {

    private final MyAddressDataSource myAddressDataSource;

    @Inject
    public MyAddressUseCase(MyAddressDataSource myAddressDataSource) {
        this.myAddressDataSource = myAddressDataSource;
    }

    /**
     * Only the UI address type is set beyond the constructor arguments; unlike the list and search
     * use cases, no hide flag is set.
     */
    public Observable<ConvertedPair<AddressResult, AddressEntry>> getMyAddress(String sessionId, int providerId, String userId, String targetId) {
        AddressGetRequest getRequest = new AddressGetRequest(sessionId, providerId, userId, targetId);
        getRequest.setUiAddressType(0);
        return myAddressDataSource.getMyAddress(getRequest);
    }
}
