package jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.baselist.ListContract;

/**
 * Adds nothing to ListViewApi. It only marks the global list view type.
 */
public interface ListGlobalView extends ListContract.ListViewApi {
}
