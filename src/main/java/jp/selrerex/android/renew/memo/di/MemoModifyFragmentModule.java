/*
 * Hooks MemoModifyFragment into dagger-android. Its injector is a fragment-scoped subcomponent
 * whose bindings come from MemoModifyModule. The subcomponent's builder is registered in the map
 * of injector factories under the fragment's class, so injecting a MemoModifyFragment retrieves
 * this builder, builds the subcomponent and injects the fragment's members.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.modify.MemoModifyFragment;
import jp.selrerex.android.renew.memo.presentation.ui.modify.di.MemoModifyModule;

@Module(subcomponents = MemoModifyFragmentModule.MemoModifyFragmentSubcomponent.class)
public abstract class MemoModifyFragmentModule {

    @Subcomponent(modules = MemoModifyModule.class)
    @FragmentScoped
    public interface MemoModifyFragmentSubcomponent extends AndroidInjector<MemoModifyFragment> {
        @Subcomponent.Builder
        abstract class MemoModifyFragmentSubcomponentBuilder extends AndroidInjector.Builder<MemoModifyFragment> { }
    }

    @Binds
    @IntoMap
    @ClassKey(MemoModifyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemoModifyFragmentSubcomponent.MemoModifyFragmentSubcomponentBuilder builder);

    private MemoModifyFragmentModule() {}
}
