/*
 * Declares the calls between the reaction dialog and its presenter. The presenter pushes counts,
 * loading state, grouped users and a guideline fraction to the view. The view asks the presenter
 * to fetch users.
 */
package jp.selrerex.msteam.presentation.ui.reaction;

import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MessageReaction;

public interface ReactionContract {
    interface ReactionView extends PresenterContracts.OAuthErrorView {
        void onInitDataSuccess(int totalItem, String userReactionType);

        void showLoading();

        void hideLoading();

        /**
         * Keys are reaction types in the order of the reaction list given to the fetch.
         */
        void getUsersReactionSuccess(LinkedHashMap<String, List<ChatUser>> datalist);

        void getUsersReactionFailure();

        void onResizeLayout(float guidePercent);
    }

    interface ReactionPresenter extends PresenterContracts.PresenterView<ReactionView> {
        void getUsersReaction(String providerNo, final List<MessageReaction> mstReactions, boolean hasCache);
    }
}
