package jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;

/**
 * View type for the card list; it adds nothing to ListViewApi.
 */
public interface ListCardView extends ListContract.ListViewApi {
}
