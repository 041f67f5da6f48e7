/*
 * Declares the create-chat contract: Presenter holds the member search, member-add, chat-detail
 * and user-lookup requests, and View2 receives their results, loading state and error dialogs.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;

public interface MSTCreateChatContract {
    interface Presenter extends PresenterContracts.PresenterView<View2> {
        void addMemberGroupChat(String name, Integer page, Integer size);
        void fetchDataSearch(String s);
        void getChatDetail(int chatId);
        void getUserData(String key);
    }

    interface View2 extends PresenterContracts.OAuthErrorView {
        void addMemberSuccess(List<ChatUser> chatUserList);
        void getChatDetailSuccess(MSTChat mstChat);
        void getChatDetailError();
        void hideLoading();
        void onHandlingDataFilter(List<ChatUser> response);
        /**
         * nextToken is passed through from the user-search response together with its user list.
         */
        void onGetUserDataSuccess(String nextToken, List<ChatUser> userList);
        /**
         * The presenter calls this only when both title and content are non-empty.
         */
        void showError(String title , String content);
        void showLoading();
    }
}
