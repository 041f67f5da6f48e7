/*
 * Sets up injection for MSTMemberAddFragment through a subcomponent built from MemberAddModule,
 * with its builder contributed to the factory map under the fragment class.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.member.add.MSTMemberAddFragment;
import jp.selrerex.msteam.presentation.ui.member.add.di.MemberAddModule;

/**
 * The component that installs this module becomes the subcomponent's parent, so MemberAddModule's
 * providers may use the parent's bindings.
 */
@Module(subcomponents = MSTMemberAddFragmentModule.MSTMemberAddFragmentSubcomponent.class)
public abstract class MSTMemberAddFragmentModule {

    private MSTMemberAddFragmentModule() { }

    @Binds
    @IntoMap
    @ClassKey(MSTMemberAddFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTMemberAddFragmentSubcomponent.Builder builder);

    @FragmentScoped
    @Subcomponent(modules = { MemberAddModule.class })
    public interface MSTMemberAddFragmentSubcomponent extends AndroidInjector<MSTMemberAddFragment> {

        // create(fragment) on this builder seeds the fragment and builds the subcomponent whose
        // inject method fills the fragment's fields.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTMemberAddFragment> { }

    }

}
