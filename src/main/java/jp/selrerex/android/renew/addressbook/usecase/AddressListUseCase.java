/*
 * Builds address-list requests for a first page or a further page and hands each one to the
 * injected AddressListDataSource, returning that source's Observable unchanged. Every request
 * carries UI address type 0 and hide-enabled true. Further pages are selected either by a numeric
 * offset or by a next-page token. canLoadMore holds no state here; it only reports the data
 * source's own paging flag.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.AddressListDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressListRequest;
import jp.selrerex.common.data.address2.AddressResult;

public class AddressListUseCase {

    private final AddressListDataSource addressListDataSource;

    @Inject
    public AddressListUseCase(AddressListDataSource addressListDataSource) {
        this.addressListDataSource = addressListDataSource;
    }

    /**
     * Nothing is cached in this class, so the answer is whatever the data source currently
     * reports.
     */
    public boolean canLoadMore() {
        return addressListDataSource.canLoadMore();
    }

    /**
     * First page: neither offset nor token is set, so both keep AddressListRequest's defaults.
     */
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> getListAddress(String sessionId, int providerNo, String userId) {
        AddressListRequest request = new AddressListRequest(sessionId, providerNo, userId);
        request.setUiAddressType(0);
        request.setHideEnabled(true);
        return addressListDataSource.getListAddress(request);
    }

    /**
     * Offset-based next page; the offset is passed through as given, with no range check.
     */
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> getLoadMoreListAddress(String sessionId, int providerNo, String userId, int offset) {
        AddressListRequest request = new AddressListRequest(sessionId, providerNo, userId);
        request.setOffset(offset);
        request.setUiAddressType(0);
        request.setHideEnabled(true);
        return addressListDataSource.getLoadMoreListAddress(request);
    }

    /**
     * Token-based next page, built like the offset overload except that the token replaces the
     * offset; both overloads end at getLoadMoreListAddress.
     */
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> getLoadMoreListAddress(String sessionId, int providerNo, String userId, String nextPageToken) {
        AddressListRequest request = new AddressListRequest(sessionId, providerNo, userId);
        request.setNextPageToken(nextPageToken);
        request.setUiAddressType(0);
        request.setHideEnabled(true);
        return addressListDataSource.getLoadMoreListAddress(request);
    }
}
