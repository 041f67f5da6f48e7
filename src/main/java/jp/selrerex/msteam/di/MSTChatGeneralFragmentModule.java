/*
 * Builds the injection path for MSTChatGeneralFragment: a subcomponent over ChatGeneralModule,
 * plus a map entry tying the fragment's class to that subcomponent's builder.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.di.ChatGeneralModule;

@Module(subcomponents = MSTChatGeneralFragmentModule.MSTChatGeneralFragmentSubcomponent.class)
public abstract class MSTChatGeneralFragmentModule {

    private MSTChatGeneralFragmentModule() {
    }

    /**
     * Dagger Android's DispatchingAndroidInjector reads this map by the fragment's class; with no
     * entry it has no factory to create the subcomponent.
     */
    @Binds
    @IntoMap
    @ClassKey(MSTChatGeneralFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTChatGeneralFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            ChatGeneralModule.class
    })
    public interface MSTChatGeneralFragmentSubcomponent extends AndroidInjector<MSTChatGeneralFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatGeneralFragment> {
        }
    }
}
