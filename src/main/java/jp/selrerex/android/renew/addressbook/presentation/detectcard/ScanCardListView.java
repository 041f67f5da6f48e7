package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

/**
 * The list of scanned cards as its presenter sees it.
 */
public interface ScanCardListView extends ViewContracts.ErrorView {
}
