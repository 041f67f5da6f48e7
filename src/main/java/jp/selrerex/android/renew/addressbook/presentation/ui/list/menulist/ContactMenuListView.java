/*
 * View type for the contact menu list; it only inherits the error view contract.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

public interface ContactMenuListView extends ViewContracts.ErrorView {
}
