/*
 * Pairs the chat-detail presenter with its view: the presenter renames a group chat, and the view
 * receives loading, rename and notification-setting results, plus OAuth errors through its parent
 * contract.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.MSTChat;

public interface MSTChatDetailContract {

    interface Presenter extends PresenterContracts.PresenterView<View2> {

        void changeGroupName(int requestCode, String chatId, String newGroupName);
    }

    interface View2 extends PresenterContracts.OAuthErrorView {

        void showLoading();

        void hideLoading();

        void onUpdateGroupNameFaild();

        void onUpdateGroupNameSuccess(MSTChat chat);

        void onSaveSettingNotifySuccess();

        void onSaveSettingNotifyFaild();
    }
}
