/*
 * Declares loading, paging, searching and grouping of contact cards as RxJava Observables,
 * parallel to the address list source but working on ContactItem. Fetch and search calls emit the
 * raw ContactListResult paired with a ContactItem list. filterSortCard groups such a list into
 * String-keyed ContactSection items.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.android.renew.addressbook.model.wrapper.ContactSection;
import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;

public interface CardListDataSource {
    boolean canLoadMore();

    Observable<List<ContactSection<String, ContactItem>>> filterSortCard(List<ContactItem> list, List<String> orderString, boolean isFilter);

    Observable<ConvertedPair<ContactListResult, List<ContactItem>>> getListCard(ContactQuery contactQuery);

    Observable<ConvertedPair<ContactListResult, List<ContactItem>>> getLoadMoreListCard(ContactQuery contactQuery);

    Observable<ConvertedPair<ContactListResult, List<ContactItem>>> loadMoreSearchCard(int limit, ContactQuery contactQuery);

    /**
     * Search and its load-more variant take an explicit int limit alongside the query, while
     * searchFieldCard takes only the query.
     */
    Observable<ConvertedPair<ContactListResult, List<ContactItem>>> searchCard(int limit, ContactQuery contactQuery);

    Observable<ConvertedPair<ContactListResult, List<ContactItem>>> searchFieldCard(ContactQuery contactQuery);

    void setActionResponse(String reqBody);
}
