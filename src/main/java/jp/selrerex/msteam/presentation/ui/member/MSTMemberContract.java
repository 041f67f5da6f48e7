/*
 * Defines the view and presenter contract for a team member screen: the presenter loads a team's
 * members page by page, changes or removes a member, and reports each result through the view
 * callbacks.
 */
package jp.selrerex.msteam.presentation.ui.member;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.ChatUser;

public interface MSTMemberContract {
    interface View2 extends PresenterContracts.OAuthErrorView {
        /**
         * The flag is true while the member list is loading and false for a single update or
         * delete.
         */
        void showLoading(boolean taskMembers);

        void hideLoading(boolean taskMembers);

        void onGetMemberOfTeamSuccess(List<ChatUser> userList, List<ChatUser> ownerList);

        void onGetMemberOfTeamError();

        void onUpdateMemberSuccess(ChatUser user, List<String> roles);

        void onUpdateMemberError(String message);

        void onDeleteMemberSuccess(ChatUser user);

        void onDeleteMemberError(int code, String message);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void getMemberOfTeam(String teamId, String nextToken);

        void updateMember(ChatUser user, String teamId);

        void deleteMember(ChatUser user, String teamId);
    }
}
