/*
 * Dagger module that binds ReactionContract.ReactionPresenter to MSTUsersReactionPresenter. Code
 * that asks for the interface gets the presenter built by MSTUsersReactionPresenterFactory, and
 * the activity scope gives one shared instance per scoped component.
 */
package jp.selrerex.msteam.presentation.ui.reaction.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.ActivityScope;
import jp.selrerex.msteam.presentation.ui.reaction.MSTUsersReactionPresenter;
import jp.selrerex.msteam.presentation.ui.reaction.ReactionContract;

@Module
public abstract class ReactionPresenterModule {

    @ActivityScope
    @Binds
    abstract ReactionContract.ReactionPresenter provideUsersReactionPresenter(MSTUsersReactionPresenter presenter);
}
