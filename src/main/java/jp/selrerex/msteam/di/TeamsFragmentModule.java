/*
 * Connects MSTTeamsFragment to a fragment-scoped subcomponent built from TeamsPresenterModule. The
 * subcomponent's builder goes into the AndroidInjector factory map keyed by the fragment class,
 * where dagger.android finds it, creates the subcomponent and injects the fragment.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.di.TeamsPresenterModule;

/**
 * Dagger module that binds the injector factory for MSTTeamsFragment.
 */
@Module(subcomponents = TeamsFragmentModule.TeamsFragmentSubcomponent.class)
public abstract class TeamsFragmentModule {

    @Subcomponent(modules = TeamsPresenterModule.class)
    @FragmentScoped
    public interface TeamsFragmentSubcomponent extends AndroidInjector<MSTTeamsFragment> {

        @Subcomponent.Builder
        abstract class TeamsFragmentSubcomponentBuilder extends AndroidInjector.Builder<MSTTeamsFragment> {
        }
    }

    /**
     * A private constructor prevents instances, because only the abstract method below is used.
     */
    private TeamsFragmentModule() {}

    /**
     * This map entry is how a lookup keyed by MSTTeamsFragment.class reaches the builder above.
     * Reusing the key in another module would make the map invalid.
     */
    @Binds @IntoMap
    @ClassKey(MSTTeamsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TeamsFragmentSubcomponent.TeamsFragmentSubcomponentBuilder builder);

}
