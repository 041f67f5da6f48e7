/*
 * Declares MSTMemberFragment's injection path: a subcomponent over MemberPresenterModule and a
 * class-keyed entry giving that subcomponent's builder as the fragment's injector factory.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.member.MSTMemberFragment;
import jp.selrerex.msteam.presentation.ui.member.di.MemberPresenterModule;

@Module(subcomponents = MSTMemberFragmentModule.MSTMemberFragmentSubcomponent.class)
public abstract class MSTMemberFragmentModule {

    private MSTMemberFragmentModule() { }

    @Binds
    @IntoMap
    @ClassKey(MSTMemberFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTMemberFragmentSubcomponent.Builder builder);

    /**
     * Fragment-scoped bindings from MemberPresenterModule are single within one injection and
     * fresh for the next.
     */
    @FragmentScoped
    @Subcomponent(modules = { MemberPresenterModule.class })
    public interface MSTMemberFragmentSubcomponent extends AndroidInjector<MSTMemberFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTMemberFragment> { }

    }

}
