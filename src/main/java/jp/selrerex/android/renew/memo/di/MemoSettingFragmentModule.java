/*
 * Registers MemoSettingFragment with dagger-android. A fragment-scoped subcomponent whose bindings
 * come from MemoSettingModule injects that fragment. The subcomponent's builder goes into the
 * class-keyed injector factory map, so when a MemoSettingFragment is injected, this builder is
 * looked up, a subcomponent is created, and that subcomponent fills the fragment's fields.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.setting.MemoSettingFragment;
import jp.selrerex.android.renew.memo.presentation.ui.setting.di.MemoSettingModule;

@Module(subcomponents = MemoSettingFragmentModule.MemoSettingFragmentSubcomponent.class)
public abstract class MemoSettingFragmentModule {

    @Subcomponent(modules = MemoSettingModule.class)
    @FragmentScoped
    public interface MemoSettingFragmentSubcomponent extends AndroidInjector<MemoSettingFragment> {
        @Subcomponent.Builder
        abstract class MemoSettingFragmentSubcomponentBuilder extends AndroidInjector.Builder<MemoSettingFragment> { }
    }

    /**
     * The builder already is an AndroidInjector.Factory, so it is exposed unchanged under the
     * MemoSettingFragment class key.
     */
    @Binds
    @IntoMap
    @ClassKey(MemoSettingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemoSettingFragmentSubcomponent.MemoSettingFragmentSubcomponentBuilder builder);

    /**
     * Private constructor prevents instances of this abstract module.
     */
    private MemoSettingFragmentModule() {}
}
