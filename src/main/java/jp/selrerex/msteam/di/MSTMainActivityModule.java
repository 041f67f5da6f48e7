/*
 * Connects MSTMainActivity to dagger-android through a subcomponent that installs
 * MainPresenterModule. The subcomponent's builder is registered in the injector map under the
 * activity's class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.module.MainPresenterModule;

@Module(subcomponents = MSTMainActivityModule.MSTMainActivitySubcomponent.class)
public abstract class MSTMainActivityModule {
    private MSTMainActivityModule() {
    }

    /**
     * With this entry, injecting an MSTMainActivity finds the builder by class, seeds it with the
     * activity and builds the subcomponent whose graph then fills the activity's fields.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTMainActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            MSTMainActivitySubcomponent.Builder builder);

    /**
     * ActivityScope limits scoped objects from MainPresenterModule to one subcomponent, which
     * means one per injected activity.
     */
    @ActivityScope
    @Subcomponent(modules = MainPresenterModule.class)
    public interface MSTMainActivitySubcomponent
            extends AndroidInjector<MSTMainActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTMainActivity> {
        }
    }
}
