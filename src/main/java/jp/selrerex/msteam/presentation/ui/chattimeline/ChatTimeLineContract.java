/*
 * Defines the contract between the chat timeline screen and its presenter. Presenter lists the
 * requests the screen can start: send a message, load the timeline, page through more items, poll,
 * fetch available functions, fetch users and reset the badge. View2 lists the callbacks through
 * which results come back, mostly as success and error pairs. The presenter is tied to a View2
 * through PresenterContracts.PresenterView, and View2 also receives OAuth errors through its
 * parent interface.
 */
package jp.selrerex.msteam.presentation.ui.chattimeline;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.SendMessageResponse;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;

public interface ChatTimeLineContract {
    interface View2 extends PresenterContracts.OAuthErrorView {
        void displayInitList(List<MSTThreadMessage> threadMessageEntities, boolean flagPolling);

        void sendMessageSuccess(SendMessageResponse response, ChatMessage chatMessage);

        void sendMessageError(ChatMessage chatMessage);

        void getChatDataError();

        /**
         * The PollingFirst pair is kept apart from the plain getChatData pair, so a view can react
         * differently depending on which kind of load finished.
         */
        void getChatDataPollingFirstError();

        void getLoadMoreDataError();

        void onGetChatDataSuccess(MSTChat chat);

        void onGetChatDataPollingFirstSuccess(MSTChat chat);

        void onGetLoadMoreDataSuccess(MSTChat chat);

        void onGetChatDataPollingSuccess(MSTChat chat);

        void onGetChatDataPollingError();
        /**
         * This is the only callback for available functions; no error callback for it is declared
         * in this interface.
         */
        void onGetAvailableFunctionSuccess(AvailableFunctionsResponse response);

        void getUserError();

        void getUserSuccess(List<ChatUser> chatUsers);
    }

    interface Presenter extends PresenterContracts.PresenterView<View2> {
        /**
         * Every argument is a String except the int type and the ChatMessage, and all of them are
         * positional. Swapping two of the many adjacent String parameters still compiles, so
         * callers must keep exactly this order.
         */
        void sendMessage(
                String userId,
                String roomId,
                int type,
                String refType,
                String refId,
                String byteVoice,
                String content,
                String text,
                String html,
                ChatMessage chatMessage,
                String fileName,
                String htmlTags,
                String metaTags,
                String attachments,
                String replies,
                String departmentId
        );

        void getChatDataTimeLine(String userId, String roomId, boolean flagPolling);

        void getLoadMore(String userId, String roomId, String nextStart);

        void getAvailableFunction(String deviceId);

        void getChatDataPolling(String userId, String roomId, String nextStart);

        void getUser(String userId, int mUserGroupId);

        /**
         * resetBadgeCount has no matching callback in View2, so the view gets no result for it
         * through this contract.
         */
        void resetBadgeCount();
    }
}
