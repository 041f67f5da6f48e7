/*
 * Supplies the identify screen's presenter. The concrete outer module includes the nested bindings
 * interface, whose activity-scoped @Binds maps IdentifyContactContract.IdentifyPresenter to
 * IdentifyContactPresenter. The nesting lets the outer class stay concrete while the @Binds method
 * stays abstract.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactPresenter;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(includes = IdentifyContactModule.IdentifyContactBindings.class)
public class IdentifyContactModule {

    @Module
    public interface IdentifyContactBindings {

        @Binds
        @ActivityScope
        IdentifyContactContract.IdentifyPresenter iDentifyContactPresenter(IdentifyContactPresenter identifyContactPresenter);

    }


}
