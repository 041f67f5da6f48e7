/*
 * Gives CreateTeamFragment its own Dagger subcomponent and registers that subcomponent's builder
 * as the injector factory for the fragment's class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.teams.createteam.CreateTeamFragment;
import jp.selrerex.msteam.presentation.ui.teams.di.TeamsPresenterModule;

/**
 * Naming the subcomponent here attaches it as a child of any component that installs this module,
 * so it can use the parent's bindings.
 */
@Module(subcomponents = CreateTeamFragmentModule.CreateTeamFragmentSubcomponent.class)
public abstract class CreateTeamFragmentModule {

    private CreateTeamFragmentModule() {}

    @Binds
    @IntoMap
    @ClassKey(CreateTeamFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CreateTeamFragmentSubcomponent.Builder builder);


    @FragmentScoped
    @Subcomponent(modules = TeamsPresenterModule.class)
    public interface CreateTeamFragmentSubcomponent extends AndroidInjector<CreateTeamFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CreateTeamFragment> { }

    }

}
