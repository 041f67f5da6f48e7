/*
 * Declares how the channel list screen's view and presenter talk: the presenter accepts delete,
 * load and leave requests, and the view receives each outcome plus indicator show and hide calls.
 */
package jp.selrerex.msteam.presentation.ui.teams.channellist;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.data.ChatChannel;

public interface ChannelListContract {
    interface View2 extends PresenterContracts.OAuthErrorView {

        void showLoading();
        void showRefreshing();

        void hideLoading();
        void hideRefreshing();

        void onDeleteChannelSuccess(ChatChannel channel);

        void onDeleteChannelError();

        void onGetChannelsSuccess(List<ChatChannel> teams);

        void onGetChannelsFail();

        void onLeaveChannelSuccess(ChatChannel channel);

        /**
         * Receives the server's code and message when the server rejects the leave, or 0 and an
         * empty message when the request itself fails, along with the channel's name.
         */
        void onLeaveChannelError(int code, String message, String channelName);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {

        void deleteChannel(ChatChannel team);

        void getChannels(int teamId, boolean isLoadInBackground);

        void leaveChannel(ChatChannel teamId);
    }
}
