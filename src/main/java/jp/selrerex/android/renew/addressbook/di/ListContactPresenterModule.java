/*
 * Binds ListContract.PresenterContract to ListContactPresenter with @ActivityScope. The presenter
 * is shared within one activity component, and the module needs an activity-scoped component to be
 * installed.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContract;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class ListContactPresenterModule {

    @ActivityScope
    @Binds
    abstract ListContract.PresenterContract listContactPresenter(ListContactPresenter listContactPresenter);

}
