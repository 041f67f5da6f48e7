/*
 * Connects MemoListFragment to dagger-android injection. A fragment-scoped subcomponent built from
 * MemoListModule injects the fragment. Its builder is placed in the injector factory map under
 * MemoListFragment's class, so each injection of that fragment finds the builder there and obtains
 * a newly built subcomponent to populate the fragment.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.MemoListFragment;
import jp.selrerex.android.renew.memo.presentation.ui.memolist.di.MemoListModule;

/**
 * Each subcomponent built here has its own fragment scope, so FragmentScoped bindings are shared
 * within one fragment's injection only.
 */
@Module(subcomponents = MemoListFragmentModule.MemoListFragmentSubcomponent.class)
public abstract class MemoListFragmentModule {

    @Subcomponent(modules = MemoListModule.class)
    @FragmentScoped
    public interface MemoListFragmentSubcomponent extends AndroidInjector<MemoListFragment> {

        @Subcomponent.Builder
        abstract class MemoListFragmentSubcomponentBuilder extends AndroidInjector.Builder<MemoListFragment> { }
    }

    /**
     * Binding the builder as an AndroidInjector.Factory is enough; the map entry's key is
     * MemoListFragment.class.
     */
    @Binds
    @IntoMap
    @ClassKey(MemoListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemoListFragmentSubcomponent.MemoListFragmentSubcomponentBuilder builder);

    private MemoListFragmentModule() {}
}
