/*
 * Binds DetailContactContract.Presenter to DetailContactPresenter under @ActivityScope, so within
 * one activity subcomponent every request for the interface returns the same presenter instance.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactPresenter;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class DetailContactPresenterModule {

    @ActivityScope
    @Binds
    abstract DetailContactContract.Presenter detailContactPresenter(DetailContactPresenter detailContactPresenter);

}
