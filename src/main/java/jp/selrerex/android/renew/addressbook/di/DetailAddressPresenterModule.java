/*
 * Binds DetailAddressContract.Presenter to DetailAddressPresenter, so code asking for the
 * interface receives the concrete presenter; the binding itself has no scope annotation.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.addressdetail.DetailAddressPresenter;

@Module
public abstract class DetailAddressPresenterModule {

    @Binds
    abstract DetailAddressContract.Presenter detailAddressPresenter(DetailAddressPresenter presenter);
}
