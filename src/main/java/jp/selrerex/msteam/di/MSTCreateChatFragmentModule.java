/*
 * Registers MSTCreateChatFragment for injection: CreateChatModule backs its subcomponent, and the
 * subcomponent builder is stored in the injector-factory map under the fragment's class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.createchat.MSTCreateChatFragment;
import jp.selrerex.msteam.presentation.ui.createchat.module.CreateChatModule;

@Module(subcomponents = MSTCreateChatFragmentModule.MSTCreateChatFragmentSubcomponent.class)
public abstract class MSTCreateChatFragmentModule {

    /**
     * Only abstract declarations live here, so a private constructor blocks instances.
     */
    private MSTCreateChatFragmentModule() {}

    @Binds
    @IntoMap
    @ClassKey(MSTCreateChatFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTCreateChatFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            CreateChatModule.class
    })
    public interface MSTCreateChatFragmentSubcomponent extends AndroidInjector<MSTCreateChatFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTCreateChatFragment> { }

    }

}
