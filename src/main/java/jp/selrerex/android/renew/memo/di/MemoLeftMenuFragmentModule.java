/*
 * Makes MemoLeftMenuFragment injectable through dagger-android. The nested subcomponent is
 * fragment-scoped and draws its bindings from MemoLeftMenuModule. Its builder is contributed to
 * the class-keyed injector factory map, so when a MemoLeftMenuFragment is injected, this builder
 * is found, a subcomponent is built, and that subcomponent fills the fragment's fields.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.MemoLeftMenuFragment;
import jp.selrerex.android.renew.memo.presentation.ui.left_menu.di.MemoLeftMenuModule;

@Module(subcomponents = MemoLeftMenuFragmentModule.MemoLeftMenuFragmentSubcomponent.class)
public abstract class MemoLeftMenuFragmentModule {

    @Subcomponent(modules = MemoLeftMenuModule.class)
    @FragmentScoped
    public interface MemoLeftMenuFragmentSubcomponent extends AndroidInjector<MemoLeftMenuFragment> {
        @Subcomponent.Builder
        abstract class MemoLeftMenuFragmentSubcomponentBuilder extends AndroidInjector.Builder<MemoLeftMenuFragment> { }
    }

    /**
     * The builder is itself an AndroidInjector.Factory, so it is bound directly under the
     * MemoLeftMenuFragment class key.
     */
    @Binds
    @IntoMap
    @ClassKey(MemoLeftMenuFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemoLeftMenuFragmentSubcomponent.MemoLeftMenuFragmentSubcomponentBuilder builder);

    /**
     * Private constructor keeps the abstract module from being instantiated.
     */
    private MemoLeftMenuFragmentModule(){}
}
