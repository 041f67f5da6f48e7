/*
 * Declares loading, paging, searching and grouping of address entries as RxJava Observables. Fetch
 * and search calls emit the raw AddressResult paired with an AddressEntry list in a ConvertedPair.
 * The two filterSort methods then group such a list into ContactSection items keyed by a String.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.address2.AddressEntry;
import jp.selrerex.common.data.address2.AddressListRequest;
import jp.selrerex.common.data.address2.AddressResult;
import jp.selrerex.common.data.address2.SearchCondition;
import jp.selrerex.common.data.address2.SortHolder;

public interface AddressListDataSource {
    /**
     * Synchronous, unlike every other method here, so a caller can check it before subscribing to
     * a load-more call.
     */
    boolean canLoadMore();

    Observable<List<ContactSection<String, AddressEntry>>> filterSortAddress(List<AddressEntry> list, List<String> orderString, boolean isFilter);

    /**
     * Unlike filterSortAddress, grouping here is driven by a SortHolder rather than a list of
     * order strings.
     */
    Observable<List<ContactSection<String, AddressEntry>>> filterSortAddressBySortItem(List<AddressEntry> addressEntryList, boolean showEntry, SortHolder currentSort);

    Observable<ConvertedPair<AddressResult, List<AddressEntry>>> getListAddress(AddressListRequest request);

    Observable<ConvertedPair<AddressResult, List<AddressEntry>>> getLoadMoreListAddress(AddressListRequest request);

    Observable<ConvertedPair<AddressResult, List<AddressEntry>>> loadMoreSearchAddress(SearchCondition condition);

    Observable<ConvertedPair<AddressResult, List<AddressEntry>>> searchAddress(SearchCondition condition);

    Observable<ConvertedPair<AddressResult, List<AddressEntry>>> searchFieldAddress(SearchCondition condition);
}
