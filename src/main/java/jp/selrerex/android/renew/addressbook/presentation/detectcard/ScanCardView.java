package jp.selrerex.android.renew.addressbook.presentation.detectcard;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

/**
 * The business card scan screen as its presenter sees it.
 */
public interface ScanCardView extends ViewContracts.ErrorView {
    int getProviderNo();
}
