/*
 * Binds the card list view to the shared list view API, with String section keys, ContactItem
 * data, ContactListAdapter rows and TitleListAdapter headers; it adds no methods of its own.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact2.ContactListAdapter;
import jp.selrerex.android.renew.addressbook.presentation.adapter.contact2.TitleListAdapter;
import jp.selrerex.common.data.card.ContactItem;

public interface ListCardView extends ListContract.ListViewApi<String, ContactItem, ContactListAdapter, TitleListAdapter> {
}
