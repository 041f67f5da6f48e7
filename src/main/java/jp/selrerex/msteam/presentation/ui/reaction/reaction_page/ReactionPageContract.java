/*
 * Declares the reaction page presenter type, tied to ReactionPageView, with no methods of its own.
 */
package jp.selrerex.msteam.presentation.ui.reaction.reaction_page;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;

public interface ReactionPageContract {
    interface ReactionPagePresenter extends PresenterView<ReactionPageView> {
    }

}
