/*
 * Turns member use-case calls into view callbacks. Loading members runs through the tracker
 * fetcherV2, which is cleared first and then called again with each page's next token until that
 * token is null or empty. Updates and deletes run through the base class fetch and treat response
 * code 2000 as success. Every callback checks that a view is attached before touching it, so
 * results that arrive after detach are dropped.
 */
package jp.selrerex.msteam.presentation.ui.member;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestTracker;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.usecase.GetAvatarUseCase;
import jp.selrerex.msteam.usecase.MemberUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.chat.ChatUserResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class MSTMemberPresenter extends MSTBaseApiPresenter<MSTMemberContract.View2> implements MSTMemberContract.Presenter {
    @Inject
    GetAvatarUseCase getAvatarUseCase;
    @Inject
    MemberUseCase memberUseCase;
    @Inject
    RequestTracker fetcherV2;

    @Inject
    public MSTMemberPresenter() {
    }

    /**
     * Keeps only the users flagged as owners. Both branches return the same non-null list, so a
     * null or empty page still yields an empty list.
     */
    private List<ChatUser> getOwnerList(List<ChatUser> users) {
        List<ChatUser> owners = new ArrayList<>();
        if (!CollectionUtils.isEmpty(users)) {
            for (ChatUser user : users) {
                if (user.isOwner()) {
                    owners.add(user);
                }
            }
            return owners;
        }
        return owners;
    }

    @Override
    public void getMemberOfTeam(final String teamId, final String nextToken) {
        // Cancels whatever the tracker still has in flight, so a new call such as a refresh does
        // not interleave pages from an older load. Each recursive page call also passes through
        // here.
        fetcherV2.cancelAllRequest();
        fetcherV2.fetch(memberUseCase.getMembersOfTeam(1, teamId, nextToken), new RequestCallback<UserSearchResponse>() {
            @Override
            public void onRequestStart() {
                if (isViewAttached()) {
                    getView().showLoading(true);
                }
            }

            @Override
            public void onRequestSuccess(UserSearchResponse userSearchResponse) {
                if (isViewAttached()) {
                    // The view receives each page on its own rather than one merged list, and the
                    // owner list covers only this page.
                    getView().onGetMemberOfTeamSuccess(userSearchResponse.getUserList(), getOwnerList(userSearchResponse.getUserList()));
                    // Keep requesting pages until the server returns no next token
                    if (!isLoadEnd(userSearchResponse)) {
                        getMemberOfTeam(teamId, userSearchResponse.nextToken);
                    } else {
                        // Loading is hidden only when the last page arrives, so the indicator
                        // stays up across every page request.
                        getView().hideLoading(true);
                    }
                }
            }

            @Override
            public void onRequestError(Throwable error) {
                if (isViewAttached()) {
                    // A failed page stops paging, and pages already delivered stay with the view.
                    getView().onGetMemberOfTeamError();
                    getView().hideLoading(true);
                }
            }
        });
    }

    /**
     * Ends paging on a null response, a null token or an empty token. For example, a token of
     * "abc" requests the next page, while an empty token stops.
     */
    private boolean isLoadEnd(UserSearchResponse userSearchResponse) {
        if (userSearchResponse != null && userSearchResponse.nextToken != null) {
            return userSearchResponse.nextToken.isEmpty();
        }
        return true;
    }

    @Override
    public void updateMember(final ChatUser user, String teamId) {
        // The fourth argument is 2 when the user is currently flagged owner and 1 otherwise, and
        // the user id is sent in its string form.
        fetch(memberUseCase.updateMemberOfTeam(3,
                        teamId,
                        String.valueOf(user.getId()),
                        user.isOwner() ? 2 : 1,
                        user.getMembershipId()),
                new RequestCallback<ChatUserResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading(false);
                        }
                    }

                    @Override
                    public void onRequestSuccess(ChatUserResponse response) {
                        if (isViewAttached()) {
                            // Success needs code 2000 and a returned user. The roles given to the
                            // view come from the server's user, not from the local one.
                            if (response.code == 2000) {
                                if (response.user != null) {
                                    getView().onUpdateMemberSuccess(user, response.user.getRoles());
                                    getView().hideLoading(false);
                                }
                            } else {
                                getView().hideLoading(false);
                                getView().onUpdateMemberError(response.message);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        if (isViewAttached()) {
                            // A transport failure has no server message, so an empty string is
                            // passed.
                            getView().onUpdateMemberError("");
                            getView().hideLoading(false);
                        }
                    }
                });
    }

    @Override
    public void deleteMember(final ChatUser user, String teamId) {
        fetch(memberUseCase.deleteMemberOfTeam(3,
                        teamId,
                        String.valueOf(user.getId()),
                        null,
                        user.getMembershipId()
                ), new RequestCallback<BaseResponse>() {
                    @Override
                    public void onRequestStart() {
                        if (isViewAttached()) {
                            getView().showLoading(false);
                        }
                    }

                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            // Loading is hidden before the branch, so both outcomes leave the
                            // indicator off.
                            getView().hideLoading(false);
                            if (response.code == 2000) {
                                getView().onDeleteMemberSuccess(user);
                            } else {
                                // The server's own non-2000 code and its message go to the view
                                // unchanged.
                                getView().onDeleteMemberError(response.code, response.message);
                            }
                        }
                    }

                    @Override
                    public void onRequestError(Throwable error) {
                        if (isViewAttached()) {
                            // A transport failure is reported with code 0 and an empty message,
                            // since no server response exists.
                            getView().onDeleteMemberError(0, "");
                            getView().hideLoading(false);
                        }
                    }
                });
    }
}
