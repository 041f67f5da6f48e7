/*
 * Connects MSTChatDetailFragment to Dagger Android by declaring its subcomponent, built from
 * MSTChatDetailModule, and mapping the fragment class to that subcomponent's builder.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatdetail.MSTChatDetailFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.di.MSTChatDetailModule;

@Module(subcomponents = MSTChatDetailFragmentModule.MSTChatDetailFragmentSubcomponent.class)
public abstract class MSTChatDetailFragmentModule {
    @Binds
    @IntoMap
    @ClassKey(MSTChatDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTChatDetailFragmentSubcomponent.Builder builder);

    /**
     * Placing the constructor after the binding changes nothing; member order in a Dagger module
     * has no effect on the graph.
     */
    private MSTChatDetailFragmentModule() {
    }

    @FragmentScoped
    @Subcomponent(
            modules = {MSTChatDetailModule.class}
    )

    public interface MSTChatDetailFragmentSubcomponent extends AndroidInjector<MSTChatDetailFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatDetailFragment> {

        }
    }
}
