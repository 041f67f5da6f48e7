/*
 * Declares a fragment-scoped subcomponent that injects MSTUsersReactionDialog with bindings from
 * ReactionPresenterModule. Its builder is bound into the AndroidInjector factory map keyed by the
 * dialog class, so a dagger.android injection request for the dialog builds this subcomponent and
 * fills in the dialog.
 */
package jp.selrerex.msteam.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionDialog;
import jp.selrerex.msteam.presentation.ui.reaction.di.ReactionPresenterModule;

/**
 * Dagger module that binds the injector factory for MSTUsersReactionDialog.
 */
@Module(subcomponents = UsersReactionDialogModule.UsersReactionDialogSubcomponent.class)
public abstract class UsersReactionDialogModule {

    @Subcomponent(modules = ReactionPresenterModule.class)
    @FragmentScoped
    public interface UsersReactionDialogSubcomponent extends AndroidInjector<MSTUsersReactionDialog> {

        @Subcomponent.Builder
        abstract class UsersReactionDialogSubcomponentBuilder extends AndroidInjector.Builder<MSTUsersReactionDialog> {
        }
    }

    /**
     * The private constructor blocks instantiation, because the module contributes only the
     * abstract binding below.
     */
    private UsersReactionDialogModule() {}

    /**
     * The key here must be MSTUsersReactionDialog.class and must not be registered by any other
     * module in the same map.
     */
    @Binds @IntoMap
    @ClassKey(MSTUsersReactionDialog.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UsersReactionDialogSubcomponent.UsersReactionDialogSubcomponentBuilder builder);

}
