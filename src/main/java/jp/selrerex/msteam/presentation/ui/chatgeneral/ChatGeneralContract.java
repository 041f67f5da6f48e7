/*
 * Defines the contract between the general chat screen and its presenter. The presenter starts
 * loads, polls, paging, reply lookups and sends. The view hears each outcome through its own
 * success or error callback. Because each request kind has its own pair, a caller can tell a first
 * polled load from a plain load, and a page of older data from a poll result.
 */
package jp.selrerex.msteam.presentation.ui.chatgeneral;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.PresenterView;
import jp.selrerex.android.renew.core.base.mvp.PresenterContracts.OAuthErrorView;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.SendMessageResponse;

public interface ChatGeneralContract {
    /**
     * Screen-side callbacks; the view also carries whatever the inherited OAuth error view
     * declares.
     */
    public interface View extends OAuthErrorView {
        void displayInitList(List<MSTThreadMessage> mstMessageList);

        void getChatDataPollingFirstError();

        void getChatDataError();

        void onGetChatDataSuccess(MSTChat result);

        void onGetChatDataPollingFirstSuccess(MSTChat result);

        void onGetChatDataPollingSuccess(MSTChat result);

        void onGetLoadMoreDataSuccess(MSTChat result);

        void getLoadMoreDataError();

        /**
         * Receives the same temporary message that was passed to sendMessage, so the view can tell
         * which pending message the response belongs to.
         */
        void sendMessageSuccess(SendMessageResponse sendMessageResponse, ChatMessage tempMessage);

        /**
         * The error side also gets that temporary message back, so a failed send can be tied to
         * the entry shown for it.
         */
        void sendMessageError(ChatMessage messageError);

        void onNewReply(String messageId, List<MSTThreadMessage> mstMessageList);

        void onGetChatDataPollingError();
    }

    public interface Presenter extends PresenterView<View> {

        void getChatData(String senderId, boolean isUpdateData);

        void getChatDataPolling(String senderId, String lastUpdateId);

        void getLoadMore(String senderId, String lastUpdateId);
        void getNewReplyMessages(String messageId);

        void sendMessage(String chatId,
                         int chatType,
                         String content,
                         String messageId,
                         String postId,
                         String clientId,
                         String toUserId,
                         String attachmentFileId,
                         ChatMessage tempMessage,
                         String mstMessageType,
                         String contentType,
                         String imageSize,
                         String fileSize,
                         String guarantee,
                         String storeId);
    }
}
