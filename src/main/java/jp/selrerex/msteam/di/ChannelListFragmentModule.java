/*
 * Declares a Dagger subcomponent that injects ChannelListFragment and adds that subcomponent's
 * builder to the injector-factory map, keyed by the fragment class, so the fragment's injector can
 * be found by its class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.teams.channellist.ChannelListFragment;
import jp.selrerex.msteam.presentation.ui.teams.di.TeamsPresenterModule;

@Module(subcomponents = ChannelListFragmentModule.ChannelListFragmentSubcomponent.class)
public abstract class ChannelListFragmentModule {

    private ChannelListFragmentModule() {}

    /**
     * The key must be unique within one component's map; a second module binding
     * ChannelListFragment.class into the same map is a compile-time error.
     */
    @Binds
    @IntoMap
    @ClassKey(ChannelListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChannelListFragmentSubcomponent.Builder builder);


    @FragmentScoped
    @Subcomponent(modules = TeamsPresenterModule.class)
    public interface ChannelListFragmentSubcomponent extends AndroidInjector<ChannelListFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChannelListFragment> { }

    }

}
