/*
 * Wires MSTPeopleFragment into Dagger Android: MSTPeopleModule backs its subcomponent, and the
 * builder is bound into the factory map under the fragment's class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleModule;

/**
 * Declaring the subcomponent on the module lets Dagger generate it as a child of the installing
 * component.
 */
@Module(subcomponents = MSTPeopleFragmentModule.MSTPeopleFragmentSubcomponent.class)
public abstract class MSTPeopleFragmentModule {

    private MSTPeopleFragmentModule() { }

    @Binds
    @IntoMap
    @ClassKey(MSTPeopleFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTPeopleFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = { MSTPeopleModule.class })
    public interface MSTPeopleFragmentSubcomponent extends AndroidInjector<MSTPeopleFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTPeopleFragment> { }

    }

}
