/*
 * Keeps the member-selection state for creating a chat or adding members to one, and turns that
 * state into requests through MstMemberUseCase. originsTemp collects loaded users via
 * updateOrigins; removeValueItSelf or removeValueAlreadyMember then strip the session user or
 * existing members and point origins at that same list, which is the list searched and flagged.
 * addMSTUser and removeMSTUser toggle isSelectedUser on an origins entry, keep userIds in step and
 * rerun the filter with the last keySearch. userIds and myMstUser then feed getIds, getDisplayName
 * and getChatName for the add-member and chat-detail requests, whose callbacks reach the view only
 * while it is attached.
 */
package jp.selrerex.msteam.presentation.ui.createchat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.renew.core.ResourceIds;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.businesschat.utils.SessionUtils;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.msteam.data.presence.PresenceFetcher;
import jp.selrerex.msteam.usecase.MstMemberUseCase;
import jp.selrerex.msteam.usecase.UserPresenceUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTeamChatResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

import org.apache.http.conn.HttpHostConnectException;

public class MSTCreateChatPresenter extends MSTBaseApiPresenter<MSTCreateChatContract.View2> implements MSTCreateChatContract.Presenter {

    UserPresenceUseCase getUserPresenceUseCase;
    MstMemberUseCase getAllUserUseCase;
    /**
     * Starts as its own empty list; it shows the users in originsTemp only after removeValueItSelf
     * or removeValueAlreadyMember makes it the same list.
     */
    private List<ChatUser> origins = new ArrayList<>();
    private final List<ChatUser> originsTemp = new ArrayList<>();
    /**
     * Trimmed search text from the last fetchDataSearch call, reused whenever a selection changes.
     */
    private String keySearch;
    /**
     * True from the start of a filter request until it succeeds or fails; read through
     * hasLoadingFilter.
     */
    private boolean isLoadingFilter;
    private boolean isPresenceOnOff;
    @Inject
    RequestTracker fetcherV2;

    /**
     * The session user's own entry, taken out of originsTemp by removeValueItSelf; null until
     * then.
     */
    private ChatUser myMstUser;
    /**
     * Selected users in the order they were picked; delSelectedUser removes from the end.
     */
    private final ArrayList<ChatUser> userIds = new ArrayList<>();

    @Inject
    public MSTCreateChatPresenter(MstMemberUseCase getAllUserUseCase, UserPresenceUseCase getUserPresenceUseCase) {
        this.getAllUserUseCase = getAllUserUseCase;
        this.getUserPresenceUseCase = getUserPresenceUseCase;
    }

    /**
     * Returns false without change when the user is the session user or has no equal entry in
     * origins, since indexOf uses equals. Otherwise the origins entry, not the argument, is
     * flagged, the filter is rerun so the list shows the flag, and the argument is added to
     * userIds only if not already there.
     */
    public boolean addMSTUser(ChatUser mstChatRequest) {
        //UserId if my self
        if(String.valueOf(mstChatRequest.getId()).equals(SessionUtils.getUserId())) return false;
        int index = origins.indexOf(mstChatRequest);
        if (index == -1) return false;

        origins.get(index).isSelectedUser = true;
        fetchDataSearch(keySearch);
        if (!userIds.contains(mstChatRequest)) {
            userIds.add(mstChatRequest);
        }
        return true;
    }

    @Override
    public void addMemberGroupChat(String idGroup, Integer idTeam, Integer idSelf) {
        // The session user's id is left out here; with nothing selected no request is made and the
        // view gets no callback.
        final List<String> ids = getIds(false);

        if (ids.isEmpty()) {
            return;
        }

        fetch(getAllUserUseCase.addMember(Integer.parseInt("6"), idGroup, ids, idTeam, idSelf), new RequestCallback<BaseResponse>() {
            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) handleError(error);
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().addMemberSuccess(userIds);
                }
            }
        });
    }

    /**
     * Removes and returns the last picked user, or null when none is picked; origins and its
     * isSelectedUser flags are not touched.
     */
    public ChatUser delSelectedUser() {
        if (userIds.isEmpty()) return null;
        int index = userIds.size() - 1;
        ChatUser mstUserRemove = userIds.get(index);
        if (userIds.remove(mstUserRemove)) {
            return mstUserRemove;
        }
        return null;
    }

    @Override
    public void fetchDataSearch(String key) {
        cancelAllRequest();
        // Null or empty keys are kept as they are and anything else is trimmed, so " ann " becomes
        // "ann".
        final String s = TextUtils.isEmpty(key) ? key : key.trim();
        keySearch = s;
        fetch(getAllUserUseCase.filterSearchMSTUser(origins, keySearch), new RequestCallback<List<ChatUser>>() {
            @Override
            public void onRequestError(Throwable error) {
                isLoadingFilter = false;
            }

            @Override
            public void onRequestStart() {
                isLoadingFilter = true;
            }

            @Override
            public void onRequestSuccess(List<ChatUser> response) {
                isLoadingFilter = false;
                if (isViewAttached()) {
                    getView().onHandlingDataFilter(response);
                }
            }
        });
    }

    @Override
    public void getChatDetail(int chatId) {
        // getIds(true) adds the session user's id when myMstUser is set, and getDisplayName
        // returns null when nothing is selected.
        fetch(getAllUserUseCase.getChatDetail(chatId, getIds(true), getDisplayName()), new RequestCallback<MSTeamChatResponse>() {
            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    getView().getChatDetailError();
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
                    getView().getChatDetailSuccess(response.getChat());
                }
            }
        });
    }

    /**
     * Joins up to two first names with commas and counts the rest: four users A, B, C, D give "A,B
     * + 2", since i=0 adds A, i=1 adds ",B", i=2 adds " + " and 4 - 2, then stops. Two or fewer
     * users give only names, and none gives "".
     */
    public String getChatName() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < getUserIds().size(); i++) {
            if (i >= 2) {
                sb.append(" + ");
                sb.append(userIds.size() - 2);
                break;
            }
            if (i != 0) {
                sb.append(',');
            }
            sb.append(userIds.get(i).firstName);

        }
        return sb.toString();
    }

    /**
     * Returns null when nothing is selected; otherwise joins the non-empty display names of the
     * selected users, then the session user's, with commas and drops the final comma, so "Ann", ""
     * and self "Me" give "Ann,Me".
     */
    public String getDisplayName() {
        StringBuilder sb = new StringBuilder();

        if (userIds.isEmpty()) return null;
        for (ChatUser chatUser : userIds) {
            if (!TextUtils.isEmpty(chatUser.getDisplayName())) {
                sb.append(chatUser.getDisplayName());
                sb.append(',');
            }
        }
        if (null != this.myMstUser && !TextUtils.isEmpty(myMstUser.getDisplayName())) {
            sb.append(this.myMstUser.getDisplayName());
            sb.append(',');
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Ids are the string forms of getId in selection order, with the session user's id last when
     * asked for and known.
     */
    public List<String> getIds(boolean getMyId) {
        List<String> ids = new ArrayList<>();
        for (ChatUser chatUser : userIds) {
            ids.add(String.valueOf(chatUser.getId()));
        }
        if (getMyId && null != myMstUser) {
            ids.add(String.valueOf(this.myMstUser.getId()));
        }
        return ids;
    }


    public String getKeySearch() {
        return keySearch;
    }

    public List<ChatUser> getOrigins() {
        return origins;
    }

    @Override
    public void getUserData(String keyword) {
        // Loading is hidden on both success and error; errors are not shown to the user here.
        fetch(getAllUserUseCase.getUserOfTeam(null, keyword), new RequestCallback<UserSearchResponse>() {
            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(UserSearchResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onGetUserDataSuccess(response.nextToken, response.getUserList());
                }
            }
        });
    }

    public List<ChatUser> getUserIds() {
        return userIds;
    }

    /**
     * Does nothing unless setPresenceOnOff(true) was called; otherwise builds a PresenceFetcher
     * for the ids of chatUserList, running through fetcherV2, and starts it.
     */
    public void getUserPresence(List<ChatUser> chatUserList) {
        if (isPresenceOnOff()) {
            PresenceFetcher presenceFetcher = new PresenceFetcher(getUserPresenceUseCase, fetcherV2, "", PresenceFetcher.getIdsFromMSTUser(chatUserList), (presenceTime, presences) -> {
            });
            presenceFetcher.getPresence();
        }
    }

    /**
     * Maps the error to a dialog title and text: the exception's own type is checked before its
     * cause, so a SessionException wins over any cause. A CodedException cause leaves title null,
     * so loading is hidden but no dialog is shown.
     */
    public void handleError(Throwable error) {
        String title = null;
        String content = null;

        if (error instanceof SessionException) {
            title = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertTitle);
            content = AppResources.getString(ResourceIds.StringIds.Alert_UnknownHost);
        } else if ((error instanceof ValidationException) || (error instanceof ServerException)) {
            title = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertTitle);
            content = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertDataTimeout);
        } else if (error.getCause() instanceof HttpHostConnectException) {
            title = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertTitle);
            content = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertConnTimeout);
        } else if (error.getCause() instanceof CodedException) {
            content = null;
        } else {
            title = AppResources.getString(ResourceIds.StringIds.Generic_Error);
            content = AppResources.getString(ResourceIds.StringIds.Alert_NetAlertDefault);
        }

        if (isViewAttached()) {
            getView().hideLoading();
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                getView().showError(title, content);
            }
        }
    }

    public boolean hasLoadingFilter() {
        return isLoadingFilter;
    }

    public boolean isPresenceOnOff() {
        return isPresenceOnOff;
    }

    public boolean isSeletedUser() {
        return !userIds.isEmpty();
    }

    @Override
    public void onPresenterDestroy() {
        super.onPresenterDestroy();
        // Also cancels requests on fetcherV2, which getUserPresence uses.
        fetcherV2.cancelAllRequest();
    }

    /**
     * Mirror of addMSTUser without the session-user check: clears the flag on the origins entry,
     * reruns the filter and drops the argument from userIds. Returns false if origins has no equal
     * entry.
     */
    public boolean removeMSTUser(ChatUser mstChatRequest) {
        int index = origins.indexOf(mstChatRequest);
        if (index == -1) return false;

        origins.get(index).isSelectedUser = false;
        fetchDataSearch(keySearch);
        userIds.remove(mstChatRequest);
        return true;
    }

    /**
     * Skipped when originsTemp is empty, leaving origins as it was; otherwise removes each equal
     * entry from originsTemp and makes origins that same list.
     */
    public void removeValueAlreadyMember(List<ChatUser> chatUserList) {
        if (!originsTemp.isEmpty()) {
            for (ChatUser chatUser : chatUserList) {
                originsTemp.remove(chatUser);
            }
            origins = originsTemp;
        }
    }

    /**
     * Takes the first entry whose id matches the session user id into myMstUser and removes it;
     * origins becomes originsTemp even when no match is found.
     */
    public void removeValueItSelf() {
        for (int i = 0; i < originsTemp.size(); i++) {
            if (String.valueOf(originsTemp.get(i).getId()).equals(SessionUtils.getUserId())) {
                myMstUser = originsTemp.get(i);
                originsTemp.remove(i);
                break;
            }
        }
        origins = originsTemp;
    }

    public void setPresenceOnOff(boolean presenceOnOff) {
        isPresenceOnOff = presenceOnOff;
    }

    /**
     * Appends to originsTemp only, so repeated calls accumulate and duplicates are kept; origins
     * sees them once it is the same list.
     */
    public void updateOrigins(List<ChatUser> response) {
        originsTemp.addAll(response);
    }
}
