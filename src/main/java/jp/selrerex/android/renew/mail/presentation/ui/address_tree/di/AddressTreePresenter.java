/*
 * Presenter with no behavior beyond BasePresenter. Its @Inject constructor lets Dagger build it
 * without a provider method.
 */
package jp.selrerex.android.renew.mail.presentation.ui.address_tree.di;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.BasePresenter;

public class AddressTreePresenter extends BasePresenter<jp.selrerex.android.renew.core.base.mvp.PresenterContracts.OAuthErrorView> implements AddressTreeContract.Presenter {
    @Inject
    public AddressTreePresenter() {

    }
}
