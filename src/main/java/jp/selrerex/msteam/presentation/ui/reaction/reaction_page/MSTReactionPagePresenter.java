/*
 * Presenter for the reaction page; it holds only the avatar use case, which the fragment reads to
 * set up avatar loading.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page;

import javax.inject.Inject;

import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTReactionPagePresenter extends MSTBaseApiPresenter<ReactionPageView> implements ReactionPageContract.ReactionPagePresenter {

    /**
     * Left package-visible so the fragment and the injectors can read and write it directly.
     */
    @Inject
    GetAvatarUseCase getAvatarUseCase;

    @Inject
    public MSTReactionPagePresenter() {
    }
}
