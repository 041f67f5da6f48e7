/*
 * Drives the teams screen: it loads the team list, loads one team's channels on request, leaves or
 * deletes a team, saves a channel's push setting, and marks teams and channels read on the
 * in-memory objects. The team list goes through the injected RequestTracker, which is cleared
 * before each reload and disposed with the presenter, while the other requests go through the
 * inherited fetch method. Channel loads are remembered per team id so that a single one can be
 * cancelled. Results reach the view only as View2 callbacks, most of them guarded by
 * isViewAttached.
 */
package jp.selrerex.msteam.presentation.ui.teams;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.data.error.StatusException;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.data.ChatChannel;
import jp.selrerex.msteam.usecase.DeleteMemberOfTeamUseCase;
import jp.selrerex.msteam.usecase.DeleteTeamUseCase;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.SaveSettingPushUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.presentation.ui.utils.AttachmentUtils;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.SaveSettingPushResponse;
import jp.selrerex.msteam.repository.channelpush.ChannelSearchResponse;
import jp.selrerex.msteam.repository.teampush.ChatSearchResponse;

public class MSTTeamsPresenter extends MSTBaseApiPresenter<MSTTeamsContract.View2> implements MSTTeamsContract.Presenter {


    @Inject GetAvatarUseCase getAvatarUseCase;
    @Inject GetChannelOfTeamUseCase getChannelOfTeamUseCase;
    @Inject SaveSettingPushUseCase saveSettingPushUserCase;
    @Inject TeamsUseCase getTeamsUseCase;
    @Inject DeleteMemberOfTeamUseCase deleteMemberUserCase;
    @Inject DeleteTeamUseCase deleteTeamUseCase;
    /**
     * Used only by getTeamsData in this class and disposed in onPresenterDestroy.
     */
    @Inject RequestTracker fetcherV2;

    /**
     * Latest channel-load Disposable per team id, written by getChannelInsideTeam and read by
     * cancelGetChannelApi; a new load for the same id overwrites the stored entry.
     */
    private final HashMap<Integer, Disposable> disposableHashMap = new HashMap<>();

    @Inject
    public MSTTeamsPresenter(TeamsUseCase getTeamsUseCase, GetChannelOfTeamUseCase getChannelOfTeamUseCase) {
        this.getTeamsUseCase = getTeamsUseCase;
        this.getChannelOfTeamUseCase = getChannelOfTeamUseCase;

    }

    /**
     * Does nothing for an id with no stored load or whose Disposable is already disposed; the map
     * entry is kept after disposal.
     */
    @Override
    public void cancelGetChannelApi(int chatId) {
        if (disposableHashMap.containsKey(chatId)) {
            Disposable disposableCurrent = disposableHashMap.get(chatId);
            if (disposableCurrent != null && !disposableCurrent.isDisposed()) {
                disposableCurrent.dispose();
            }
        }
    }

    @Override
    public void onPresenterDestroy() {
        // The tracker is disposed before the base cleanup runs.
        fetcherV2.dispose();
        super.onPresenterDestroy();
    }

    @Override
    public void deleteTeam(final String teamId) {
        // Without an attached view the delete request is not sent at all.
        if (!isViewAttached()) {
            return;
        }

        fetch(deleteTeamUseCase.execute(teamId), new RequestCallback<BaseResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                // 2000 is the success code of the response
                if (response.code == 2000) {
                    getView().onDeleteTeamSuccess(teamId);
                } else {
                    getView().onDeleteTeamError();
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                getView().onDeleteTeamError();
            }
        });
    }

    /**
     * position plays no part in the request; it is only echoed back so the view can fill or reset
     * that team row.
     */
    @Override
    public void getChannelInsideTeam(final int teamId, final int position) {
        Disposable disposableUpload = fetch(getChannelOfTeamUseCase.getTeams(teamId), new RequestCallback<ChannelSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ChannelSearchResponse channelSearchResponse) {
                if (isViewAttached()) {
                    getView().onGetChannelInsideTeamSuccess(channelSearchResponse.getChannelsList(), position);
                }

            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetChannelInsideTeamFail(position);
                }
            }
        });
        // Stored after fetch returns, so cancelGetChannelApi(teamId) can stop this team's load
        // later.
        disposableHashMap.put(teamId, disposableUpload);
    }

    @Override
    public void leaveTeam(MSTChat chat, String userId) {
        if (!isViewAttached()) {
            return;
        }

        fetch(deleteMemberUserCase.execute(3, String.valueOf(chat.chatId), userId, null, null), new RequestCallback<BaseResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                // Same success check as deleteTeam; any other code goes to the view together with
                // the server message and the chat name.
                if (baseResponse.code == 2000) {
                    getView().onLeaveTeamSuccess(String.valueOf(chat.chatId));
                } else {
                    getView().onLeaveTeamError(baseResponse.code, baseResponse.message, chat.chatName);
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                // A thrown error has no response, so -1 and an empty message stand in for the
                // server code and message.
                getView().onLeaveTeamError(-1, "", chat.chatName);
            }
        });
    }

    /**
     * Linear search that compares chatId as text: for teams with chatId 7 and 12, "12" returns the
     * second team, while a null or empty id, an empty list or no match returns null.
     */
    public MSTChat getGroupById(String chatId, List<MSTChat> teams) {
        if (!CollectionUtils.isEmpty(teams) && !TextUtils.isEmpty(chatId)) {
            for (MSTChat chat : teams) {
                if (TextUtils.equals(chatId, String.valueOf(chat.chatId))) {
                    return chat;
                }
            }
        }
        return null;
    }

    @Override
    public void getTeamsData() {
        // Only the latest team-list request can report back, because earlier ones still in flight
        // are cancelled before the new one starts.
        fetcherV2.cancelAllRequest();
        fetcherV2.fetch(getTeamsUseCase.getTeams(3), new RequestCallback<ChatSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ChatSearchResponse chatSearchResponse) {
                if (isViewAttached()) {
                    getView().onGetTeamsDataSuccess(chatSearchResponse.getChatList());
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // A StatusException is shown as too-many-requests after the generic failure
                // callback.
                if (isViewAttached()) {
                    getView().onGetTeamsDataFailure();
                    if (throwable instanceof StatusException) {
                        getView().showTooManyRequest();
                    }
                }
            }
        });
    }

    /**
     * Mutates the passed MSTChat and ChatChannel objects in place, then notifies the view once; an
     * empty or null list produces no callback.
     */
    @Override
    public void makeAllReaded(List<MSTChat> teams) {
        if (!isViewAttached()) return;
        if (!CollectionUtils.isEmpty(teams)) {
            for (MSTChat chat : teams) {
                chat.setReaded();
                List<ChatChannel> channelList = chat.getChannelList();
                if (!CollectionUtils.isEmpty(channelList)) {
                    for (ChatChannel channel : channelList) {
                        channel.setReaded();
                    }
                }
            }
            getView().onMakeAllReaded();
        }
    }
    /**
     * Scans teams in order for the first channel whose id text equals chatId and whose badges need
     * resetting, marks it read and reports its indexes: a match in the second team's third channel
     * calls onMakeReaded(1, 2). With no match there is no callback.
     */
    @Override
    public void makeReaded(String chatId, List<MSTChat> chats) {
        if (!isViewAttached()) return;
        if (!CollectionUtils.isEmpty(chats)) {
            int size = chats.size();
            for (int i = 0; i < size; i++) {
                MSTChat item = chats.get(i);
                if (!CollectionUtils.isEmpty(item.getChannelList())) {
                    List<ChatChannel> channels = item.getChannelList();
                    int channelSize = channels.size();
                    for (int j = 0; j < channelSize; j++) {
                        ChatChannel channel = channels.get(j);
                        String id = String.valueOf(channel.getChatId());
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }
                        // chatId must be non-null, since equals is called on it.
                        if (chatId.equals(id)) {
                            if (channel.shouldResetBadges()) {
                                channel.setReaded();
                                getView().onMakeReaded(i, j);
                                // Stops after the first reset, so a second channel with the same
                                // id is left as it was.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns the index of the team whose chatId equals channelId; for teams with ids [4, 9] and
     * channelId 9 the result is 1. -1 is both the no-match result and an id that is never searched
     * for.
     */
    public int getIndexInList(int channelId, List<MSTChat> cttTeamsDatum) {

        if (!CollectionUtils.isEmpty(cttTeamsDatum) && channelId != -1) {

            for (int i = 0, size = cttTeamsDatum.size(); i < size; i++) {
                if (channelId == cttTeamsDatum.get(i).chatId) {
                    return i;
                }
            }

        }

        return -1;
    }

    @Override
    public void saveSettingPush(final ChatChannel channel, final int groupPosition, final int childPosition) {
        // The request takes a list, so the single channel is wrapped and passed through
        // AttachmentUtils.normalizationChannelListRequest first.
        List<ChatChannel> settingPushList = new ArrayList<>();
        settingPushList.add(channel);
        fetch(saveSettingPushUserCase.saveSettingPush(AttachmentUtils.normalizationChannelListRequest(settingPushList)), new RequestCallback<SaveSettingPushResponse>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(SaveSettingPushResponse result) {
                if (!isViewAttached()) return;
                getView().onSaveSettingPushSuccess();
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (!isViewAttached()) return;
                // The channel and both positions are handed back so the view can locate the row
                // whose setting failed to save.
                getView().onSaveSettingPushFailure(channel, groupPosition, childPosition);
            }
        });
    }

}
