/*
 * Pairs the teams presenter with its view. The presenter loads teams and the members of each team,
 * and the view gets a success or failure callback for each request.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.OAuthErrorView;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;

public interface TeamsContract {

  interface TeamsPresenter extends PresenterView<TeamsView> {

    void getMyTeams();
    /**
     * groupPosition comes back unchanged in the view's member callbacks, so the results land on
     * the group that asked for them.
     */
    void getUserInTeam(int chatID, int groupPosition);
    void cancelGetUserApi(int teamId);
  }

  interface TeamsView extends OAuthErrorView {

    void onGetTeamsDataSuccess(List<MSTChat> chatList);

    void onGetTeamFailed();

    void onGetUserInsideTeamSuccess(List<ChatUser> userList, int groupPosition);

    void onGetUserFailed(int groupPosition);

    void showTooManyRequest();
  }
}
