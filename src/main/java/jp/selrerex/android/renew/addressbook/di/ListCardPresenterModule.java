/*
 * Binds ListCardContract.Presenter to ListCardPresenter under @FragmentScoped; within one
 * list-card subcomponent every injection of the interface receives the same presenter.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.cardlist.ListCardPresenter;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ListCardPresenterModule {

    @FragmentScoped
    @Binds
    abstract ListCardContract.Presenter listCardPresenter(ListCardPresenter listCardPresenter);

}
