/*
 * Maps the DetailCardContract.Presenter interface to DetailCardPresenter; DetailCardFragmentModule
 * installs this module in its fragment-scoped subcomponent.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.carddetail.DetailCardPresenter;

@Module
public abstract class DetailCardPresenterModule {

    @Binds
    abstract DetailCardContract.Presenter detailCardPresenter(DetailCardPresenter presenter);
}
