/*
 * Declares injection for MSTPeopleModeAllFragment: a subcomponent over MSTPeopleModeAllModule and
 * a class-keyed map entry holding that subcomponent's builder.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllModule;

@Module(subcomponents = MSTPeopleModeAllFragmentModule.MSTPeopleModeAllFragmentSubcomponent.class)
public abstract class MSTPeopleModeAllFragmentModule {

    private MSTPeopleModeAllFragmentModule() { }

    /**
     * Keyed separately from MSTPeopleFragment, so each of the two fragments gets its own
     * subcomponent even though their packages are nested.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTPeopleModeAllFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTPeopleModeAllFragmentSubcomponent.Builder builder);

    /**
     * Each injection builds a fresh subcomponent, so fragment-scoped objects from
     * MSTPeopleModeAllModule are not shared with the MSTPeopleFragment subcomponent.
     */
    @FragmentScoped
    @Subcomponent(modules = { MSTPeopleModeAllModule.class })
    public interface MSTPeopleModeAllFragmentSubcomponent extends AndroidInjector<MSTPeopleModeAllFragment> {

        // create(fragment) seeds the fragment into the graph before build, making it available to
        // MSTPeopleModeAllModule.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTPeopleModeAllFragment> { }

    }

}
