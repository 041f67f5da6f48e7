/*
 * Wires MSTChatTimeLineFragment into Dagger Android with a fragment-scoped subcomponent and a
 * class-keyed map entry pointing at that subcomponent's builder.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.di.FilesPresenterModule;

@Module(subcomponents = MSTChatTimeLineFragmentModule.MSTChatTimeLineFragmentSubcomponent.class)
public abstract class MSTChatTimeLineFragmentModule {

    private MSTChatTimeLineFragmentModule() {}

    @Binds
    @IntoMap
    @ClassKey(MSTChatTimeLineFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MSTChatTimeLineFragmentSubcomponent.Builder builder);

    /**
     * FilesPresenterModule here comes from the chattimeline.di package, not from files.di, which
     * MSTFilesFragmentModule installs; the names match but the classes differ.
     */
    @FragmentScoped
    @Subcomponent(modules = {
            FilesPresenterModule.class
    })
    public interface MSTChatTimeLineFragmentSubcomponent extends AndroidInjector<MSTChatTimeLineFragment> {

        // The builder's create call seeds the fragment before building, so the subcomponent graph
        // can hand out the fragment itself.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MSTChatTimeLineFragment> { }

    }

}
