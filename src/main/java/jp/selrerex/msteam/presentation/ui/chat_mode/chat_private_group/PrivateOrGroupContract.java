/*
 * Contract between the chat list screen and its presenter. View2 receives list pages, with a next
 * token when pages are appended, along with failures, throttling notices, loading start and
 * per-position results of notification-setting saves. Presenter covers loading a list, marking one
 * or all chats read, loading last messages and saving notification settings.
 */
package jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.MSTChat;

public interface PrivateOrGroupContract {
    interface View2 extends PresenterContracts.OAuthErrorView {

        void onGetPrivateChatSuccess(List<MSTChat> privateChatItems, String nextToken);

        void onGetPrivateChatSuccess(List<MSTChat> privateChatItems);

        void onGetPrivateChatFailed(final Throwable throwable);

        void onSaveSettingNotifySuccess(int position);

        void onSaveSettingNotifyFailure(int position);

        void showTooManyRequest();

        void onLoading();
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {

        void getPrivateChat(int chatGroup, int chatType);

        void makeReaded(String chat);

        void makeAllReaded();

        void getPrivateLastMessageChat();

        void saveSettingNotify(final MSTChat chatId, final int position, final String notifies);
    }
}
