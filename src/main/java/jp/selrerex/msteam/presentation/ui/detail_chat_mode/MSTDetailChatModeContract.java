/*
 * Pairs the presenter's deleteMember call with the view callbacks it drives:
 * showProgressBarLoading at start, then deleteMemberFaild or deleteMemberSuccess.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import jp.selrerex.android.renew.core.base.mvp.PresenterContracts;

public interface MSTDetailChatModeContract {
    interface View extends PresenterContracts.OAuthErrorView{
        void deleteMemberFaild();
        void deleteMemberSuccess(int userId);
        void showProgressBarLoading();
    }

    interface Presenter extends PresenterContracts.PresenterView<View> {
        void deleteMember(int roomId, int id, int userId, Integer isAvatar);
    }
}
