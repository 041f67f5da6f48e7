/*
 * Declares how MSTChatModeFragment is injected: a per-fragment subcomponent using
 * ChatModePresenterModule, whose builder is published in the factory map under the fragment's
 * class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.ChatModePresenterModule;

@Module(subcomponents = MSTChatModeFragmentModule.MSTChatModeFragmentSubcomponent.class)
public abstract class MSTChatModeFragmentModule {

    private MSTChatModeFragmentModule() {}

    /**
     * The return type is wildcarded because the map holds factories for many fragment types; the
     * ClassKey, not the type, says which fragment this entry serves.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTChatModeFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTChatModeFragmentSubcomponent.Builder builder);

    /**
     * The presenter module here is imported from the same package as the fragment rather than from
     * a separate di package.
     */
    @FragmentScoped
    @Subcomponent(modules = {
            ChatModePresenterModule.class
    })
    public interface MSTChatModeFragmentSubcomponent extends AndroidInjector<MSTChatModeFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatModeFragment> { }

    }

}
