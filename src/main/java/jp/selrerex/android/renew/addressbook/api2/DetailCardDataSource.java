/*
 * Declares a single Observable fetch for one contact card, given page_max, the query and an
 * existing ContactItem, emitting a ContactListResult paired with a ContactItem.
 */
package jp.selrerex.android.renew.addressbook.api2;

import io.reactivex.Observable;

import jp.selrerex.android.renew.addressbook.model.wrapper.ConvertedPair;
import jp.selrerex.common.data.card.ContactItem;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.card.ContactQuery;

public interface DetailCardDataSource {
    Observable<ConvertedPair<ContactListResult, ContactItem>> getDetailCard(int page_max, ContactQuery contactQuery, ContactItem contactCard);
}
