/*
 * View contract for advanced search, adding nothing to the error-view contract.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import jp.selrerex.android.renew.core.base.mvp.ViewContracts;

public interface AdvanceSearchView extends ViewContracts.ErrorView {
}
