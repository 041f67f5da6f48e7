/*
 * Registers a fragment-scoped subcomponent that injects MSTPeopleModeTeamsFragment using bindings
 * from PeoplePresenterModule. Its builder is bound into the map of AndroidInjector factories keyed
 * by the fragment's class. When the fragment asks dagger.android for injection, the map lookup
 * finds this builder, which creates the subcomponent and injects the fragment.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.PeoplePresenterModule;

/**
 * Dagger module that binds the injector factory for MSTPeopleModeTeamsFragment.
 */
@Module(subcomponents = PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent.class)
public abstract class PeopleModeTeamsFragmentModule {

    @Subcomponent(modules = PeoplePresenterModule.class)
    @FragmentScoped
    public interface PeopleModeTeamsFragmentSubcomponent extends AndroidInjector<MSTPeopleModeTeamsFragment> {

        @Subcomponent.Builder
        abstract class PeopleModeTeamsFragmentSubcomponentBuilder extends AndroidInjector.Builder<MSTPeopleModeTeamsFragment> {
        }
    }

    private PeopleModeTeamsFragmentModule() {}

    @Binds @IntoMap
    @ClassKey(MSTPeopleModeTeamsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PeopleModeTeamsFragmentSubcomponent.PeopleModeTeamsFragmentSubcomponentBuilder builder);

}
