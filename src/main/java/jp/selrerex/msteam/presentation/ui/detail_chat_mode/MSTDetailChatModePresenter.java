/*
 * Sends a member-removal request through the inherited fetch and relays its start, failure and
 * success to the view only while one is attached.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTDetailChatModePresenter extends MSTBaseApiPresenter<MSTDetailChatModeContract.View>
        implements MSTDetailChatModeContract.Presenter {

    @Inject
    MstMemberUseCase getAllUserUseCase;

    @Inject
    public MSTDetailChatModePresenter(MstMemberUseCase getAllUserUseCase){
        this.getAllUserUseCase = getAllUserUseCase;
    }

    @Override
    public void deleteMember(int roomId, final int id, int userId, Integer isAvatar) {
        // roomId passes through as an int, while id and userId become decimal strings, so 42
        // becomes "42". isAvatar is an Integer, can arrive null and is forwarded unchanged.
        fetch(getAllUserUseCase.deleteMember(roomId, String.valueOf(id), String.valueOf(userId), isAvatar), new RequestCallback<BaseResponse>() {
            @Override
            public void onRequestError(Throwable e) {
                // Every callback checks isViewAttached first, so a result that arrives after the
                // view detaches is dropped instead of reaching a stale view.
                if (isViewAttached()) {
                    getView().deleteMemberFaild();
                }
            }

            @Override
            public void onRequestStart() {
                if(isViewAttached()){
                    getView().showProgressBarLoading();
                }
            }

            @Override
            public void onRequestSuccess(BaseResponse result) {
                if(isViewAttached()){
                    // Success reports userId rather than id, so the view receives the user id that
                    // was passed in.
                    getView().deleteMemberSuccess(userId);
                }
            }
        });
    }
}
