/*
 * Wires MemoDetailFragment into dagger-android. A fragment-scoped subcomponent using
 * MemoDetailModule serves as the fragment's injector. Its builder is added to the map of injector
 * factories keyed by class, so injecting a MemoDetailFragment looks up this builder, creates a new
 * subcomponent and injects the fragment's members.
 */
package jp.selrerex.android.renew.memo.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.android.renew.memo.presentation.ui.detail.MemoDetailFragment;
import jp.selrerex.android.renew.memo.presentation.ui.detail.di.MemoDetailModule;

@Module(subcomponents = MemoDetailFragmentModule.MemoDetailFragmentSubcomponent.class)
public abstract class MemoDetailFragmentModule {

    @Subcomponent(modules = MemoDetailModule.class)
    @FragmentScoped
    public interface MemoDetailFragmentSubcomponent extends AndroidInjector<MemoDetailFragment> {
        @Subcomponent.Builder
        abstract class MemoDetailFragmentSubcomponentBuilder extends AndroidInjector.Builder<MemoDetailFragment> { }
    }

    /**
     * No body is needed: the subcomponent builder is an AndroidInjector.Factory and is exposed as
     * such under the fragment's class key.
     */
    @Binds
    @IntoMap
    @ClassKey(MemoDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MemoDetailFragmentSubcomponent.MemoDetailFragmentSubcomponentBuilder builder);

    private MemoDetailFragmentModule(){}
}
