/*
 * Binds ScanCardListContract.Presenter to ScanCardListPresenter with @ActivityScope. The presenter
 * is shared within one activity component, and the module requires an activity-scoped component.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListContract;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanCardListPresenter;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module
public abstract class ScanCardListModule {

    @ActivityScope
    @Binds
    abstract ScanCardListContract.Presenter scanListContract(ScanCardListPresenter scanCardListPresenter);

}
