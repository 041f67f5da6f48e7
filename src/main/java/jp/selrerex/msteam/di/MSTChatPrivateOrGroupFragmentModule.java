/*
 * Provides injection for MSTChatPrivateOrGroupFragment: its subcomponent uses the PresenterModule
 * from the fragment's own package, and its builder is bound into the factory map under the
 * fragment class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.PresenterModule;

@Module(subcomponents = MSTChatPrivateOrGroupFragmentModule.MSTChatPrivateOrGroupFragmentSubcomponent.class)
public abstract class MSTChatPrivateOrGroupFragmentModule {

    private MSTChatPrivateOrGroupFragmentModule() {}

    @Binds
    @IntoMap
    @ClassKey(MSTChatPrivateOrGroupFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTChatPrivateOrGroupFragmentSubcomponent.Builder builder);

    /**
     * PresenterModule is imported from chat_private_group, so a class of the same name in another
     * package is not what this subcomponent uses.
     */
    @FragmentScoped
    @Subcomponent(modules = {
            PresenterModule.class
    })
    public interface MSTChatPrivateOrGroupFragmentSubcomponent extends AndroidInjector<MSTChatPrivateOrGroupFragment> {

        // Because the builder extends AndroidInjector.Builder, the fragment passed to create is
        // bound in the subcomponent and usable by PresenterModule.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatPrivateOrGroupFragment> { }

    }

}
