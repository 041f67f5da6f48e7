/*
 * Binds EditContactContract.EditPresenter to EditContactPresenter with @ActivityScope. The module
 * can only be installed in an activity-scoped component, where the presenter is then shared for
 * that activity.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactPresenter;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class EditContactPresenterModule {

    @ActivityScope
    @Binds
    abstract EditContactContract.EditPresenter editContactPresenter(EditContactPresenter editContactPresenter);

}
