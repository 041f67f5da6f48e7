/*
 * Presenter contract for the advanced search screen, tied to AdvanceSearchView.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface AdvanceSearchContract {
    interface Presenter extends PresenterContracts.PresenterView<AdvanceSearchView> {

    }
}
