/*
 * Runs the notification setting requests for the View2 screen through use cases and the base class
 * fetch. Each request reports its outcome to the view only while a view is attached, so results
 * that arrive after detach are dropped. Channel requests are remembered by team id so the view can
 * cancel one while it is still running. Saving sends the channel list after AttachmentUtils
 * converts it.
 */
package jp.selrerex.msteam.presentation.ui.notification_setting;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.repository.channelpush.ChannelSearchResponse;
import jp.selrerex.msteam.repository.teampush.ChatSearchResponse;
import jp.selrerex.msteam.repository.SaveSettingPushResponse;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamPushUseCase;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCase;
import jp.selrerex.msteam.usecase.TeamsPushUseCase;

public class MSTNotificationSettingPresenter extends MSTBaseApiPresenter<MSTNotificationSettingContract.View2> implements MSTNotificationSettingContract.Presenter {

    @Inject
    TeamsPushUseCase getTeamsPushUseCase;

    @Inject
    GetChannelOfTeamPushUseCase getChannelOfTeamPushUseCase;

    @Inject
    SaveSettingPushUseCase saveSettingPushUserCase;

    /**
     * Injected as a field rather than through the constructor, and read directly by the activity
     * when it sets up the avatar loader.
     */
    @Inject
    GetAvatarUseCase getAvatarUseCase;

    /**
     * Holds the latest channel request per team id; a new request for the same team replaces the
     * entry, and disposed entries are not removed.
     */
    private HashMap<Integer, Disposable> disposableHashMap = new HashMap<>();

    @Inject
    public MSTNotificationSettingPresenter(TeamsPushUseCase getTeamsPushUseCase,
                                           GetChannelOfTeamPushUseCase getChannelOfTeamPushUseCase,
                                           SaveSettingPushUseCase saveSettingPushUserCase) {
        this.getTeamsPushUseCase = getTeamsPushUseCase;
        this.getChannelOfTeamPushUseCase = getChannelOfTeamPushUseCase;
        this.saveSettingPushUserCase = saveSettingPushUserCase;
    }

    @Override
    public void cancelGetChannelApi(int chatId) {
        // Does nothing for a team with no recorded request or one already disposed.
        if (disposableHashMap.containsKey(chatId)) {
            Disposable currentDisposable = disposableHashMap.get(chatId);
            if (currentDisposable != null && !currentDisposable.isDisposed()) {
                disposableHashMap.get(chatId).dispose();
            }
        }
    }

    @Override
    public void getChannelOfTeamPush(int teamId, int groupPosition) {
        Disposable disposable = fetch(getChannelOfTeamPushUseCase.getChannelOfTeamPush(teamId), new RequestCallback<ChannelSearchResponse>() {
            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    // groupPosition is passed back unchanged so the view updates the same team it
                    // asked about.
                    getView().onGetChannelOfTeamFailure(groupPosition);
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ChannelSearchResponse data) {
                if (isViewAttached()) {
                    getView().onGetChannelOfTeamSuccess(data.getChannelsList(), groupPosition);
                }
            }
        });
        // Stored after fetch returns, keyed by teamId, which is the key cancelGetChannelApi looks
        // up.
        disposableHashMap.put(teamId, disposable);
    }

    @Override
    public void getTeamsPushData() {
        // The response's chat list goes to onGetTeamsPusDataSuccess, which replaces the whole team
        // list.
        fetch(getTeamsPushUseCase.getTeamsPush(3), new RequestCallback<ChatSearchResponse>() {
            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().onGetTeamsPushDataFailure();
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ChatSearchResponse data) {
                if (isViewAttached()) {
                    getView().onGetTeamsPusDataSuccess(data.getChatList());
                }
            }
        });
    }

    @Override
    public void saveSettingPush(List<ChatChannel> settingPush) {
        // The channel list is converted with AttachmentUtils before the use case builds the save
        // request.
        fetch(saveSettingPushUserCase.saveSettingPush(AttachmentUtils.normalizationChannelListRequest(settingPush)), new RequestCallback<SaveSettingPushResponse>() {
            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()) {
                    getView().onSaveSettingPushFailure();
                }
            }

            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(SaveSettingPushResponse data) {
                if (isViewAttached()) {
                    getView().onSaveSettingPushSuccess();
                }
            }
        });
    }
}
