/*
 * Groups team-member operations over one injected repository: renaming a group chat, adding and
 * removing members, reading chat details, filtering a user list and searching users of a team.
 * Each method is a direct pass-through that returns the repository's Observable.
 */
package jp.selrerex.msteam.usecase;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.MSTeamChatResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class MstMemberUseCase {

    @Inject MSTRepository mstRepository;

    @Inject
    public MstMemberUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<MSTeamChatResponse> updateGroupName(int teamId, String chatId, String name) {
        return mstRepository.updateGroupName(teamId, chatId, name);
    }

    /**
     * role and member_added are boxed Integers, so null can be passed and reaches the repository
     * as is.
     */
    public Observable<BaseResponse> addMember(int teamId, String destinationType, List<String> lstDestinationId, Integer role, Integer member_added) {
        return mstRepository.addMember(teamId, destinationType, lstDestinationId, role, member_added);
    }

    public Observable<BaseResponse> deleteMember(int teamId, String destinationType, String destinationId, Integer role) {
        return mstRepository.deleteMember(teamId, destinationType, destinationId, role);
    }

    public Observable<MSTeamChatResponse> getChatDetail(int teamId, List<String> lstDestinationId, String isNotFilterChat) {
        return mstRepository.getDetailChat(teamId, lstDestinationId, isNotFilterChat);
    }

    /**
     * The filtering is done by the repository, not here; the given list and filter string are
     * handed over unchanged.
     */
    public Observable<List<ChatUser>> filterSearchMSTUser(List<ChatUser> list, String searchFilter) {
        return mstRepository.filterSearchMSTUser(list, searchFilter);
    }

    /**
     * teamId is a String here, unlike the int taken by the other methods, and the call goes to the
     * repository's getAllUser.
     */
    public Observable<UserSearchResponse> getUserOfTeam(String teamId, String keyword) {

        return mstRepository.getAllUser(teamId, keyword);
    }
}
