/*
 * Registers the injector for DetailContactActivity. The Builder of an activity-scoped subcomponent
 * goes into the class-keyed injector factory map, and that subcomponent includes
 * DetailContactPresenterModule for its presenter.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(subcomponents = DetailContactModule.DetailContactSubcomponent.class)
public abstract class DetailContactModule {

    private DetailContactModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(DetailContactActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailContactSubcomponent.Builder presenter);

    @Subcomponent(modules = DetailContactPresenterModule.class)
    @ActivityScope
    public interface DetailContactSubcomponent extends AndroidInjector<DetailContactActivity> {

        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<DetailContactActivity> {

        }

    }

}
