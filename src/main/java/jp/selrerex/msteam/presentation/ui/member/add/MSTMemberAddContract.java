/*
 * Defines the two sides of the add-member screen. The presenter loads team members page by page
 * and adds chosen users to a chat. The view receives each outcome and shows or hides loading.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.ChatUser;

public interface MSTMemberAddContract {

    interface View2 extends PresenterContracts.OAuthErrorView {

        /**
         * Called once for each loaded page, with that page's members and the token the server
         * returned for the following page.
         */
        void getMemberOfTeamSuccess(String nextToken, List<ChatUser> members);

        void getMemberOfTeamError();

        void onAddMemberSuccess(List<ChatUser> mstUserList);

        void onAddMemberError();

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {

        void addNewMember(List<ChatUser> mstUserList, String chatId);

        void getMemberOfTeam(String teamId, String nextToken);
    }

}
