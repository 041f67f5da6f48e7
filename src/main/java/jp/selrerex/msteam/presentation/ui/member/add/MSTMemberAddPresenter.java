/*
 * Drives the add-member screen over two request paths and reports results to an attached view.
 * addNewMember sends the chosen users' ids as one comma-joined string through the base class's
 * fetch. It then copies roles and membership ids from the reply onto those same user objects
 * before handing them to the view. getMemberOfTeam loads members through fetcherV2 and keeps
 * calling itself with each returned next token while the view is attached. Paging stops when the
 * token is null or empty. Each callback checks isViewAttached before it touches the view.
 */
package jp.selrerex.msteam.presentation.ui.member.add;

import android.text.TextUtils;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.msteam.data.people.PeopleCache;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;

public class MSTMemberAddPresenter extends MSTBaseApiPresenter<MSTMemberAddContract.View2> implements MSTMemberAddContract.Presenter {

    @Inject
    RequestTracker fetcherV2;

    @Inject
    MemberUseCase memberUseCase;

    @Inject
    GetAvatarUseCase getAvatarUseCase;

    @Inject
    public MSTMemberAddPresenter() { }

    @Override
    public void addNewMember(final List<ChatUser> mstUserList, String chatId) {
        fetch(memberUseCase.addMemberOfTeam(3, chatId, normalizationDataRequest(mstUserList)), new RequestCallback<List<ChatUser>>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestSuccess(List<ChatUser> response) {
                if (isViewAttached()) {
                    // The caller's list is updated in place before onAddMemberSuccess, so the view
                    // receives its own objects, now carrying the server's roles and membership
                    // ids.
                    normalizationDataResponse(mstUserList, response);
                    getView().onAddMemberSuccess(mstUserList);
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onAddMemberError();
                }
            }
        });
    }

    @Override
    public void getMemberOfTeam(final String chatId, String nextToken) {
        fetcherV2.fetch(memberUseCase.getMembersOfTeam(1, chatId, nextToken), new RequestCallback<UserSearchResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading();
                }
            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().getMemberOfTeamError();
                    getView().hideLoading();
                }
            }

            @Override
            public void onRequestSuccess(UserSearchResponse response) {
                // The cache update does not depend on the view being attached, and it runs only
                // when chatId is null or empty.
                if (TextUtils.isEmpty(chatId)) {
                    PeopleCache.getInstance().updateUserList(response.getUserList());
                }
                if (isViewAttached()) {
                    getView().getMemberOfTeamSuccess(response.nextToken, response.getUserList());
                    // Keep requesting pages until no next token is returned
                    if (!isLoadEnd(response)) {
                        // Each follow-up request fires onRequestStart again, so showLoading runs
                        // once per page and hideLoading only after the last page. If the view
                        // detaches mid-way, no further page is requested.
                        getMemberOfTeam(chatId, response.nextToken);
                    } else {
                        getView().hideLoading();
                    }
                }
            }
        });
    }

    /**
     * A null response, a null token or an empty token all count as the last page; any non-empty
     * token means another request.
     */
    private boolean isLoadEnd(UserSearchResponse rs) {
        if (rs == null || rs.nextToken == null) {
            return true;
        }
        return rs.nextToken.isEmpty();
    }

    /**
     * For users with ids 5, 8 and 9 this yields "5,8,9": a comma follows every id except the last.
     * A null or empty list yields an empty string.
     */
    private String normalizationDataRequest(List<ChatUser> chatUserList) {
        if (CollectionUtils.isEmpty(chatUserList)) {
            return "";
        }
        StringBuilder requestId = new StringBuilder();
        for (int i = 0; i < chatUserList.size(); i++) {
            requestId.append(chatUserList.get(i).getId());
            if (i < chatUserList.size() - 1) {
                requestId.append(",");
            }
        }
        return requestId.toString();
    }

    // Copies roles and membership ids from the server response onto the matching local users
    private void normalizationDataResponse(List<ChatUser> mstUserList, List<ChatUser> response) {
        // Every reply user is compared with every local user. A local user with no matching id
        // keeps its old roles and membership id, and reply users with no local match are ignored.
        for (ChatUser user : response) {
            for (ChatUser member : mstUserList) {
                if (user.getId() == member.getId()) {
                    member.setRoles(user.getRoles());
                    member.setMembershipId(user.getMembershipId());
                }
            }
        }
    }
}
