/*
 * Registers MSTMemberSearchFragment with Dagger Android: its subcomponent installs
 * MemberSearchModule, and the subcomponent builder is the map value for the fragment's class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.member.search.MSTMemberSearchFragment;
import jp.selrerex.msteam.presentation.ui.member.search.di.MemberSearchModule;

@Module(subcomponents = MSTMemberSearchFragmentModule.MSTMemberSearchFragmentSubcomponent.class)
public abstract class MSTMemberSearchFragmentModule {

    /**
     * The private constructor keeps this abstract module from being instantiated; Dagger only
     * reads its declarations.
     */
    private MSTMemberSearchFragmentModule() { }

    /**
     * Without this entry the dispatching injector has no factory for MSTMemberSearchFragment and
     * cannot create its subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTMemberSearchFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTMemberSearchFragmentSubcomponent.Builder builder);

    /**
     * Both the scope and the module list apply to each subcomponent built for one fragment
     * instance.
     */
    @FragmentScoped
    @Subcomponent(modules = { MemberSearchModule.class })
    public interface MSTMemberSearchFragmentSubcomponent extends AndroidInjector<MSTMemberSearchFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTMemberSearchFragment> { }

    }

}
