package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

/**
 * The presenter type of the scanned card list.
 */
public interface ScanCardListContract {
    interface Presenter extends PresenterContracts.PresenterView<ScanCardListView> {
    }
}
