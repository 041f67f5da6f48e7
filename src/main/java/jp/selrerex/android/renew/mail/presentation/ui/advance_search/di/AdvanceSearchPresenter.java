/*
 * Advanced search presenter with no behaviour of its own beyond what BaseApiPresenter provides;
 * Dagger creates it.
 */
package jp.selrerex.android.renew.mail.presentation.ui.advance_search.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BaseApiPresenter;

public class AdvanceSearchPresenter extends BaseApiPresenter<AdvanceSearchView> implements AdvanceSearchContract.Presenter {
    @Inject
    public AdvanceSearchPresenter() {

    }
}
