/*
 * Binds the ReactionPagePresenter contract to MSTReactionPagePresenter, so code that asks for the
 * contract gets the concrete presenter, held in FragmentScoped scope.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page.di;

import dagger.Binds;
import dagger.Module;

import jp.selrerex.android.renew.core.di.scope.FragmentScoped;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.MSTReactionPagePresenter;
import jp.selrerex.msteam.presentation.ui.reaction.reaction_page.ReactionPageContract;

@Module
public abstract class ReactionPageModule {

    @FragmentScoped
    @Binds
    abstract ReactionPageContract.ReactionPagePresenter provideReactionPagePresenter(MSTReactionPagePresenter mstReactionPagePresenter);
}
