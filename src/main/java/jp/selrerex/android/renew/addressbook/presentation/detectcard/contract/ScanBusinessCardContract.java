package jp.selrerex.android.renew.addressbook.presentation.detectcard.contract;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardView;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

/**
 * The presenter type of the business card scan screen.
 */
public interface ScanBusinessCardContract extends PresenterContracts.PresenterView<ScanCardView> {
}
