/*
 * Defines both sides of the teams screen's view–presenter split. The presenter takes requests such
 * as loading teams or a team's channels, leaving or deleting a team, marking items read and saving
 * push settings. It answers most of them through a matching success or failure callback on View2.
 * Row positions are passed through so the view can find the row that a result concerns.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.repository.MSTChat;

public interface MSTTeamsContract {

    interface View2 extends PresenterContracts.OAuthErrorView {

        void showTooManyRequest();

        /**
         * groupPosition is the position the view passed to getChannelInsideTeam, handed back so
         * the channels land in the right team row.
         */
        void onGetChannelInsideTeamSuccess(List<ChatChannel> channelList, int groupPosition);

        void onGetChannelInsideTeamFail(int groupPosition);

        void onLeaveTeamSuccess(String teamId);

        void onLeaveTeamError(int code, String message, String teamName);

        void onGetTeamsDataSuccess(List<MSTChat> teams);

        void onGetTeamsDataFailure();

        void onDeleteTeamSuccess(String teamId);

        void onDeleteTeamError();

        void onMakeAllReaded();
        void onMakeReaded(int group, int child);

        void onSaveSettingPushSuccess();

        void onSaveSettingPushFailure(ChatChannel channel, int groupPosition, int childPosition);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {

        void getChannelInsideTeam(int teamId, int groupPosition);

        void leaveTeam(MSTChat chat, String userId);

        void deleteTeam(String teamId);

        void getTeamsData();

        void makeAllReaded(List<MSTChat> teams);
        void makeReaded(String channelId, List<MSTChat> chats);

        void cancelGetChannelApi(int mChatId);

        void saveSettingPush(ChatChannel channel, int groupPosition, int childPosition);
    }
}
