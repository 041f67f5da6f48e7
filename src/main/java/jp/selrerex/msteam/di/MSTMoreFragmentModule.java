/*
 * Supplies MSTMoreFragment's injection: a fragment-scoped subcomponent using MoreModule, plus a
 * map entry from the fragment class to that subcomponent's builder.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.more.di.MoreModule;

@Module(subcomponents = MSTMoreFragmentModule.MSTMoreFragmentSubcomponent.class)
public abstract class MSTMoreFragmentModule {

    private MSTMoreFragmentModule() { }

    /**
     * The ClassKey selects the map slot; the wildcarded return type lets factories for different
     * fragment types share one map.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTMoreFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTMoreFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = { MoreModule.class })
    public interface MSTMoreFragmentSubcomponent extends AndroidInjector<MSTMoreFragment> {

        // The builder seeds the fragment instance, so MoreModule can depend on the fragment
        // directly.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTMoreFragment> { }

    }

}
