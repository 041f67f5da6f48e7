/*
 * Defines the two-way contract for the team and channel create/edit screen. The presenter takes
 * create and update requests for teams and channels. The view shows or hides loading and gets one
 * success and one error callback for each request kind.
 */
package jp.selrerex.msteam.presentation.ui.teams.createteam;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public interface CreateTeamContract {

    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void createChannel(int teamId, String channelName, String description, ChatPrivacy channelPrivacy);
        void createTeam(String teamName, String description, ChatPrivacy publicTypePosition);
        void updateChannel(int channelId, String channelName, String description, ChatPrivacy chatPrivacy);
        void updateTeam(int teamId, String name, String description, ChatPrivacy publicTypePosition);
    }

    interface View2 extends PresenterContracts.OAuthErrorView {
        void hideLoading();
        void showLoading();
        void onCreateChannelSuccess(ChatChannel chatChannel);
        /**
         * Channel errors and team-update errors carry an int code, but onCreateTeamError carries
         * none. The presenter passes the server's code, or 0 when the request itself fails.
         */
        void onCreateChannelError(int code);
        void onCreateTeamSuccess(MSTChat newChat);
        void onCreateTeamError();
        void onUpdateChannelSuccess(String name, String description);
        void onUpdateChannelError(int code);
        void onUpdateTeamSuccess(String name, String description, ChatPrivacy privacy, String avatarPath);
        void onUpdateTeamError(int code);
    }
}
