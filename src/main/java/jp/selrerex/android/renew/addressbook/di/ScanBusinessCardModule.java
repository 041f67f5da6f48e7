/*
 * Supplies the business-card scanning presenter. This concrete module includes the nested bindings
 * interface, where an activity-scoped @Binds maps ScanBusinessCardContract.Presenter to
 * ScanBusinessCardPresenter. The nesting lets the abstract binding sit beside an instantiable
 * module class.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardContract;
import jp.selrerex.android.renew.addressbook.presentation.detectcard.ScanBusinessCardPresenter;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(includes = ScanBusinessCardModule.ScanBusinessCardBindings.class)
public class ScanBusinessCardModule {

    @Module
    public interface ScanBusinessCardBindings {

        @Binds
        @ActivityScope
        ScanBusinessCardContract.Presenter scanBusinessCardContact(ScanBusinessCardPresenter scanBusinessCardPresenter);

    }
}
