/*
 * Defines the two sides of the thread reply screen. View2 holds the callbacks the presenter
 * invokes with results, and Presenter holds the requests the activity makes. Most requests have a
 * matching success and failure callback. getAvailableFunction reports only success, and
 * resetBadgeCount reports nothing.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.SendMessageResponse;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;

public interface ThreadReplyChatContract {
    interface View2 extends PresenterContracts.OAuthErrorView {

        /**
         * canLoadMore is true when the page came back full or the page size is negative.
         */
        void onGetThreadReplyMessagesSuccess(MSTChat result, boolean canLoadMore);

        void onGetThreadReplyMessagesFailure();

        /**
         * response may be null, because the presenter passes null here on each successful thread
         * or detail load.
         */
        void onGetAvailableFunctionSuccess(AvailableFunctionsResponse response);

        void onGetNewMessagesReplyPollingSuccess(MSTChat response);

        void onGetNewMessagesReplyPollingFailure();

        void onGetThreadReplyMessagesLoadMoreSuccess(MSTChat result, boolean canLoadMore);

        void onGetThreadReplyMessagesLoadMoreFailure();

        void onGetDetailDataSuccess(MSTChat result);

        void onGetDetailDataFailure();

        /**
         * Receives the same ChatMessage that was given to sendMessage, so the matching pending
         * entry can be found.
         */
        void sendMessageError(ChatMessage chatMessage);

        void sendMessageSuccess(SendMessageResponse chatMessage, ChatMessage oldData);

        /**
         * Receives the cached reply list, or an empty list when nothing is cached; the presenter
         * never passes null.
         */
        void displayInitList(List<MSTThreadMessage> mstThreadMessages);

        void onUpdateThreadReplyMessagesFailure();

        void onUpdateThreadReplyMessagesSuccess(MSTChat result);


    }

    interface Presenter extends PresenterContracts.PresenterView<ThreadReplyChatContract.View2> {

        void getDetailConversationData(String providerNo, String messageId, boolean isUpdate);

        /**
         * A pageSize of zero or below means the presenter's configured page size.
         */
        void getDetailConversationData(String providerNo, String messageId, boolean isUpdate, int pageSize);

        void getDetailConversationDetailPolling(String providerNo, String messageId, String chatMessageIdFrom, String chatMessageIdTo);

        void getDetailConversationLoadMore(String providerNo, String messageId);

        void getDetailData(String providerNo, String chatId, String messageId);

        void sendMessage(String providerNo, String chatId, int messageId, String message, String mentionType, String mentionId, String stampId, String sharedUrl, String storageType, ChatMessage chatMessage, String urlStackXmoName, String urlStackWorkflowId, String urlStackPageId, String urlMetaTitle, String urlMetaDesc, String urlMetaImage, String voicemailUrl);

        void getAvailableFunction(String userId);

        void resetBadgeCount(int badge);

    }
}
