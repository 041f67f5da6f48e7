/*
 * Pairs the profile presenter, which runs a user search from a provider number, chat ID and user
 * ID, with the view that receives the found users or a failure.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;
import jp.selrerex.msteam.repository.ChatUser;

public interface MSTUserProfileContract {
    interface Presenter extends PresenterContracts.PresenterView<View2> {
        /**
         * ユーザ検索
         */
        void getUser(String providerNo, int chatId, String userId);
    }

    interface View2 extends PresenterContracts.OAuthErrorView {

        void getUserSuccess(List<ChatUser> chatUsers);

        void getUserError();
    }
}
