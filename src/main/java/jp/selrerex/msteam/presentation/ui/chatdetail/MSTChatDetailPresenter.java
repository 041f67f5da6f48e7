/*
 * Drives the chat-detail screen: it renames a group chat and saves a notification setting through
 * use cases passed to the shared fetch helper, and it starts presence lookups for a list of
 * members. Each request callback forwards start, success or error to the view only while a view is
 * attached. Presence lookups run only after setPresenceOnOff(true), and they are given fetcherV2,
 * whose requests are cancelled when the presenter is destroyed.
 */
package jp.selrerex.msteam.presentation.ui.chatdetail;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.SaveSettingNotifyUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTeamChatResponse;
import jp.selrerex.msteam.repository.SaveSettingPushResponse;

public class MSTChatDetailPresenter extends MSTBaseApiPresenter<MSTChatDetailContract.View2>
        implements MSTChatDetailContract.Presenter {

    /**
     * Set by field injection after the constructor returns, so it is null inside the constructor
     * and must not be used there.
     */
    @Inject
    RequestTracker fetcherV2;
    MstMemberUseCase getAllUserUseCase;
    SaveSettingNotifyUseCase saveSettingNotifyUseCase;
    UserPresenceUseCase getUserPresenceUseCase;
    /**
     * Defaults to false, so getUserPresence does nothing until setPresenceOnOff(true) is called.
     */
    private boolean isPresenceOnOff;

    @Inject
    public MSTChatDetailPresenter(MstMemberUseCase getAllUserUseCase,
            SaveSettingNotifyUseCase saveSettingNotifyUseCase,
            UserPresenceUseCase getUserPresenceUseCase) {
        this.getAllUserUseCase = getAllUserUseCase;
        this.saveSettingNotifyUseCase = saveSettingNotifyUseCase;
        this.getUserPresenceUseCase = getUserPresenceUseCase;
    }

    @Override
    public void changeGroupName(int requestCode, String chatId, String newGroupName) {
        fetch(getAllUserUseCase.updateGroupName(requestCode, chatId, newGroupName),
                new RequestCallback<MSTeamChatResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        // View calls are skipped when no view is attached, so a reply arriving
                        // after the view detaches is dropped rather than delivered.
                        if (isViewAttached()) {
                            getView().onUpdateGroupNameFaild();
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(MSTeamChatResponse response) {
                        if (isViewAttached()) {
                            // The view receives the chat object from the response, not the chatId
                            // and name that were sent.
                            getView().onUpdateGroupNameSuccess(response.getChat());
                        }
                    }
                });
    }

    public void getUserPresence(List<ChatUser> userList) {
        if (isPresenceOnOff()) {
            // Member IDs are collected from the chat users, and the fetcher is built for this call
            // only; the presenter keeps no reference to it.
            List<String> userIds = PresenceFetcher.getIdsFromMSTUser(userList);
            PresenceFetcher fetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "",
                    userIds,
                    // Presence results are ignored here.
                    (user, presence) -> {
                    });
            fetcher.getPresence();
        }
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    public void setPresenceOnOff(boolean isAllow) {
        this.isPresenceOnOff = isAllow;
    }

    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        // Runs after the base teardown and cancels all requests tracked by fetcherV2, the tracker
        // passed to each PresenceFetcher in getUserPresence.
        fetcherV2.cancelAllRequest();
    }

    public void saveSettingNotify(MSTChat chat, String isNotify) {
        // SessionUtils.normalizationDataRequest turns the chat and the isNotify string into the
        // request before the use case is called.
        fetch(saveSettingNotifyUseCase.saveSettingNotify(
                SessionUtils.normalizationDataRequest(chat, isNotify)),
                new RequestCallback<SaveSettingPushResponse>() {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().onSaveSettingNotifyFaild();
                        }
                    }

                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }

                    @Override
                    public void onRequestSuccess(SaveSettingPushResponse response) {
                        if (isViewAttached()) {
                            getView().onSaveSettingNotifySuccess();
                        }
                    }
                });
    }
}
