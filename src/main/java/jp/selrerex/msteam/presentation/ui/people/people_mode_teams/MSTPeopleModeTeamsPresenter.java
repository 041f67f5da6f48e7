/*
 * Loads the user's teams and, for each team, its members for the teams view, and can also request
 * presence for members once they load. Each member request is kept in a map keyed by chat id, so
 * the view can cancel it when the group collapses. Results reach the view only while it is
 * attached. getMyTeams first cancels every request tracked by fetcherV2, and destroying the
 * presenter does the same.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_teams;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.data.error.StatusException;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.TeamsUseCase;
import jp.selrerex.msteam.usecase.UserOfTeamUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.teampush.ChatSearchResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class MSTPeopleModeTeamsPresenter extends MSTBaseApiPresenter<TeamsContract.TeamsView> implements
        TeamsContract.TeamsPresenter {

    /**
     * Keyed by chat id; a new request for the same team replaces the stored Disposable.
     */
    private HashMap<Integer, Disposable> disposableHashMap;
    /**
     * Set by the fragment before any request; false skips the presence fetch.
     */
    private boolean isPresenceOnOff;

    @Inject
    TeamsUseCase getTeamsUseCase;

    @Inject
    UserOfTeamUseCase getUserOfTeamUseCase;

    @Inject
    UserPresenceUseCase getUserPresenceUseCase;

    @Inject
    GetAvatarUseCase getAvatarUseCase;

    @Inject
    RequestTracker fetcherV2;

    @Inject
    public MSTPeopleModeTeamsPresenter(TeamsUseCase getTeamsUseCase,  UserOfTeamUseCase getUserOfTeamUseCase) {
        this.getTeamsUseCase = getTeamsUseCase;
        this.getUserOfTeamUseCase = getUserOfTeamUseCase;
        this.disposableHashMap = new HashMap<>();
    }

    @Override
    public void cancelGetUserApi(int teamId) {
        if (disposableHashMap.containsKey(teamId)) {
            Disposable disposable = disposableHashMap.get(teamId);
            // Requests that are already finished or cancelled are left alone, and an unknown id
            // does nothing.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void getMyTeams() {
        // Clears every request tracked by fetcherV2 before starting the new team load.
        fetcherV2.cancelAllRequest();
        fetch(getTeamsUseCase.getTeams(3), new RequestCallback<ChatSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(ChatSearchResponse response) {
                if (isViewAttached()) {
                    getView().onGetTeamsDataSuccess(response.getChatList());
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    // Every error stops the refresh indicator. A StatusException is also reported
                    // as too many requests.
                    getView().onGetTeamFailed();
                    if (error instanceof StatusException) {
                        getView().showTooManyRequest();
                    }
                }
            }
        });
    }

    @Override
    public void getUserInTeam(int chatID, int groupPosition) {
        final Disposable disposable = fetch(getUserOfTeamUseCase.getUserOfTeam(null, chatID), new RequestCallback<UserSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestSuccess(UserSearchResponse response) {
                if (isViewAttached()) {
                    getView().onGetUserInsideTeamSuccess(response.getUserList(), groupPosition);
                }
                // Presence is requested even when the view has detached, after the member list has
                // been delivered.
                getUserPresence(groupPosition, response.getUserList());
            }

            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    getView().onGetUserFailed(groupPosition);
                }
            }
        });

        // Stored after fetch returns; cancelGetUserApi looks it up by this chat id.
        disposableHashMap.put(chatID, disposable);
    }

    public void getUserPresence(int groupPosition, List<ChatUser> userList) {
        if (isPresenceOnOff()) {
            // The callback ignores both its status code and the presence list.
            PresenceFetcher fetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "", PresenceFetcher.getIdsFromMSTUser(userList), (statusCode, presenceList) -> {
            });
            fetcher.getPresence(groupPosition);
        }
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    public void setPresenceOnOff(boolean presenceOnOff) {
        isPresenceOnOff = presenceOnOff;
    }

    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        // After the base teardown, every request tracked by fetcherV2 is cancelled as well.
        fetcherV2.cancelAllRequest();
    }

}
