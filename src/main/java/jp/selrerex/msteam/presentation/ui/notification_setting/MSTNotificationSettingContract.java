/*
 * Defines the two sides of the notification setting screen. Presenter requests the teams and a
 * team's channels, cancels a channel request and saves changes. The View2 callbacks report each
 * request's success or failure back to the screen.
 */
package jp.selrerex.msteam.presentation.ui.notification_setting;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.repository.MSTChat;

public interface MSTNotificationSettingContract {
    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void getTeamsPushData();

        void getChannelOfTeamPush(int teamId, int groupPosition);

        /**
         * The argument is the team id that getChannelOfTeamPush was called with.
         */
        void cancelGetChannelApi(int getChannelApi);

        void saveSettingPush(List<ChatChannel> settingPush);
    }

    interface View2 extends PresenterContracts.OAuthErrorView {
        void onGetTeamsPusDataSuccess(List<MSTChat> data);

        void onGetTeamsPushDataFailure();

        void onGetChannelOfTeamSuccess(List<ChatChannel> data, int groupPosition);

        void onGetChannelOfTeamFailure(int groupPosition);

        void onSaveSettingPushSuccess();

        void onSaveSettingPushFailure();
    }
}
