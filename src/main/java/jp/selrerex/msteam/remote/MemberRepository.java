/*
 * Declares membership operations for a team channel: list, update role, remove and add. Each
 * result is delivered as an Observable.
 */
package jp.selrerex.msteam.remote;

import io.reactivex.Observable;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.chat.ChatUserResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public interface MemberRepository {

    Observable<UserSearchResponse> getMembersOfTeam (int teamId, String channelId, String keyword);

    /**
     * role is a plain int, and the token is passed alongside the ids.
     */
    Observable<ChatUserResponse> updateMemberOfTeam (int teamId, String channelId, String userId, int role, String token);

    /**
     * Takes display names as well as ids for both the channel and the user.
     */
    Observable<BaseResponse> deleteMemberOfTeam (int teamId, String channelId, String channelName, String userId, String userName);

    /**
     * usersIds is one String, unlike MSTRepository.addMember, which takes a List. The result is
     * the added users as a list.
     */
    Observable<List<ChatUser>> addMemberOfTeam (int teamId, String channelId, String usersIds);
}
