/*
 * Binds ListGlobalContract.Presenter to ListGlobalPresenter under @FragmentScoped, so inside one
 * global-list fragment subcomponent all requests for the interface share a single presenter.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.globallist.ListGlobalPresenter;
import jp.selrerex.android.renew.core.di.scope.FragmentScoped;

@Module
public abstract class ListGlobalPresenterModule {

    @FragmentScoped
    @Binds
    abstract ListGlobalContract.Presenter listGlobalPresenter(ListGlobalPresenter listGlobalPresenter);

}
