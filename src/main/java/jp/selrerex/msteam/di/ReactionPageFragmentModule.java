/*
 * Declares a fragment-scoped subcomponent for MSTReactionPageFragment built from
 * ReactionPageModule. It contributes that subcomponent's builder to the AndroidInjector factory
 * map under the fragment's class key, which dagger.android uses to find the builder when the
 * fragment requests injection.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPageFragment;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.di.ReactionPageModule;

/**
 * Dagger module that binds the injector factory for MSTReactionPageFragment.
 */
@Module(subcomponents = ReactionPageFragmentModule.ReactionPageFragmentSubcomponent.class)
public abstract class ReactionPageFragmentModule {

    @Subcomponent(modules = ReactionPageModule.class)
    @FragmentScoped
    public interface ReactionPageFragmentSubcomponent extends AndroidInjector<MSTReactionPageFragment> {

        @Subcomponent.Builder
        abstract class ReactionPageFragmentSubcomponentBuilder extends AndroidInjector.Builder<MSTReactionPageFragment> {
        }
    }

    /**
     * Not meant to be instantiated, because the graph reads only the abstract binding below.
     */
    private ReactionPageFragmentModule() {}

    /**
     * Binding the builder into the map under MSTReactionPageFragment.class is what connects the
     * fragment to its subcomponent. Without this entry, no factory is found for that class when
     * injection is requested.
     */
    @Binds @IntoMap
    @ClassKey(MSTReactionPageFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReactionPageFragmentSubcomponent.ReactionPageFragmentSubcomponentBuilder builder);

}
