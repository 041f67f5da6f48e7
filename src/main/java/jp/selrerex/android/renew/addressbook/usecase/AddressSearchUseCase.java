/*
 * Runs keyword searches over the address book and returns the AddressListDataSource's Observable
 * as is. Every SearchCondition carries UI address type 0 and hide-enabled true. A first page,
 * offset paging and token paging work the same way as in the list use case. searchFieldAddress
 * searches one named target field and takes no user id.
 */
package jp.selrerex.android.renew.addressbook.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.api2.AddressListDataSource;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.SearchCondition;

public class AddressSearchUseCase {

    private final AddressListDataSource addressListDataSource;

    @Inject
    public AddressSearchUseCase(AddressListDataSource addressListDataSource) {
        this.addressListDataSource = addressListDataSource;
    }

    /**
     * Reports the data source's paging flag; this class keeps no search state of its own.
     */
    public boolean canLoadMore() {
        return addressListDataSource.canLoadMore();
    }

    /**
     * First search page: only the keyword is set, with no offset or token.
     */
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> searchAddress(String sessionId, int providerNo, String userId, String search) {
        SearchCondition condition = new SearchCondition(sessionId, providerNo, userId);
        condition.setKeyword(search);
        condition.setUiAddressType(0);
        condition.setHideEnabled(true);
        return addressListDataSource.searchAddress(condition);
    }

    /**
     * Nothing here remembers the earlier search, so the keyword must be passed again with each
     * page; the offset is sent unchanged.
     */
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> loadMoreSearchAddress(String sessionId, int providerNo, String userId, String search, int offset) {
        SearchCondition condition = new SearchCondition(sessionId, providerNo, userId);
        condition.setKeyword(search);
        condition.setOffset(offset);
        condition.setUiAddressType(0);
        condition.setHideEnabled(true);
        return addressListDataSource.loadMoreSearchAddress(condition);
    }

    /**
     * Token variant of the load-more search. The keyword travels with the token, and both
     * load-more overloads call loadMoreSearchAddress.
     */
    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> loadMoreSearchAddress(String sessionId, int providerNo, String userId, String search, String nextPageToken) {
        SearchCondition condition = new SearchCondition(sessionId, providerNo, userId);
        condition.setKeyword(search);
        condition.setNextPageToken(nextPageToken);
        condition.setUiAddressType(0);
        condition.setHideEnabled(true);
        return addressListDataSource.loadMoreSearchAddress(condition);
    }

    public Observable<ConvertedPair<AddressResult, List<AddressEntry>>> searchFieldAddress(String sessionId, int providerNo, String target, String search) {
        // The condition is built with an empty user id, and the target field and keyword are then
        // set on it.
        SearchCondition condition = new SearchCondition(sessionId, providerNo, "");
        condition.setTarget(target);
        condition.setKeyword(search);
        condition.setUiAddressType(0);
        condition.setHideEnabled(true);
        return addressListDataSource.searchFieldAddress(condition);
    }
}
