/*
 * Sets up injection for MSTChatAllMemberFragment: a fragment-scoped subcomponent built from
 * MSTChatAllMemberModule, reached through a class-keyed entry in the injector-factory map.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chatdetail.member.MSTChatAllMemberFragment;
import jp.selrerex.msteam.presentation.ui.chatdetail.di.MSTChatAllMemberModule;

@Module(subcomponents = MSTChatAllMemberFragmentModule.MSTChatAllMemberFragmentSubcomponent.class)
public abstract class MSTChatAllMemberFragmentModule {

    /**
     * The module holds only abstract binding declarations, so the constructor is private to stop
     * instantiation.
     */
    private MSTChatAllMemberFragmentModule() {
    }

    @Binds
    @IntoMap
    @ClassKey(MSTChatAllMemberFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTChatAllMemberFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = {
            MSTChatAllMemberModule.class
    })
    public interface MSTChatAllMemberFragmentSubcomponent extends AndroidInjector<MSTChatAllMemberFragment> {
        // AndroidInjector.Builder's create seeds the fragment instance before building, so
        // providers in MSTChatAllMemberModule may depend on the fragment itself.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatAllMemberFragment> {
        }
    }
}
