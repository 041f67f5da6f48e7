/*
 * Defines the contract for loading a team's users one page at a time: the presenter's getUser
 * answers through the view's getUserSuccess with a user list, or through getUserError.
 */
package jp.selrerex.msteam.presentation.ui.addmention;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.ChatUser;

public interface SelectMentionContract {
    interface MentionView extends PresenterContracts.OAuthErrorView {
        void getUserSuccess(List<ChatUser> userList);
        void getUserError();
    }

    interface MentionPresenter extends PresenterContracts.PresenterView<MentionView> {
        void getUser(String teamId, int page);
    }
}
