/*
 * Declares searching, paging and grouping of global MailAddress entries as RxJava Observables.
 * Unlike the address and card sources, there is no plain list fetch, so results come only through
 * the three search calls. filterSortGlobal groups a MailAddress list into String-keyed
 * ContactSection items.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.mail.AddressListResult;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.SearchCondition;

public interface GlobalAddressDataSource {
    boolean canLoadMore();

    Observable<List<ContactSection<String, MailAddress>>> filterSortGlobal(List<MailAddress> addressList, List<String> orderString, boolean isFilter);

    /**
     * Search and load-more both take a SearchCondition and pair AddressListResult with
     * MailAddress entries.
     */
    Observable<ConvertedPair<AddressListResult, List<MailAddress>>> loadMoreSearchGlobalAddress(SearchCondition query);

    /**
     * SearchCondition here is the mail package's type, not the address2 type used by the address
     * list source.
     */
    Observable<ConvertedPair<AddressListResult, List<MailAddress>>> searchFieldGlobalAddress(SearchCondition query);

    Observable<ConvertedPair<AddressListResult, List<MailAddress>>> searchGlobalAddress(SearchCondition query);

    void setActionResponse(String request);
}
