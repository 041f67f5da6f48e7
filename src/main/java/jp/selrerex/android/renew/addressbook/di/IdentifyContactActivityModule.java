/*
 * Wires IdentifyContactActivity into dagger.android injection. It declares an ActivityScope
 * subcomponent built from IdentifyContactModule and binds that subcomponent's Builder into the
 * injector-factory map, keyed by the activity class. The activity's injector is found by that
 * class key, so the key and the subcomponent's generic type must name the same activity.
 */
package jp.selrerex.android.renew.addressbook.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.addressbook.presentation.ui.identify.IdentifyContactActivity;
import jp.selrerex.android.renew.core.di.scope.ActivityScope;

@Module(subcomponents = IdentifyContactActivityModule.IdentifyContactActivitySubcomponent.class)
public abstract class IdentifyContactActivityModule {

    private IdentifyContactActivityModule() {
    }

    @ActivityScope
    @Subcomponent(modules = {IdentifyContactModule.class})
    public interface IdentifyContactActivitySubcomponent extends AndroidInjector<IdentifyContactActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<IdentifyContactActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(IdentifyContactActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(IdentifyContactActivitySubcomponent.Builder builder);
}
