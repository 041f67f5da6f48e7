/*
 * Registers MemoActivity with dagger-android. The nested activity-scoped subcomponent, configured
 * with MemoPresenterModule, is the injector for MemoActivity. Its builder is bound into the
 * class-keyed map of injector factories, so an injection request for MemoActivity finds this
 * builder and builds a subcomponent that fills the activity's members.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.di.MemoPresenterModule;

@Module(subcomponents = MemoActivityModule.MemoActivitySubcomponent.class)
public abstract class MemoActivityModule {

    @Subcomponent(modules = MemoPresenterModule.class)
    @ActivityScope
    public interface MemoActivitySubcomponent extends AndroidInjector<MemoActivity> {
        @Subcomponent.Builder
        abstract class MemoActivitySubcomponentBuilder extends AndroidInjector.Builder<MemoActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(MemoActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemoActivitySubcomponent.MemoActivitySubcomponentBuilder builder);

    /**
     * Private constructor, so this declaration-only module is never instantiated.
     */
    private MemoActivityModule(){}
}
