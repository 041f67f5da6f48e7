package jp.selrerex.msteam.remote;

import io.reactivex.ab;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.chat.ChatUserResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public interface MemberRepository {

    ab<UserSearchResponse> getMembersOfTeam (int teamId, String channelId, String keyword);

    ab<ChatUserResponse> updateMemberOfTeam (int teamId, String channelId, String userId, int role, String token);

    /**
     * Needs the channel and user names as well as their ids.
     */
    ab<BaseResponse> deleteMemberOfTeam (int teamId, String channelId, String channelName, String userId, String userName);

    /**
     * User ids come as one String here, unlike MSTRepository.addMember, which takes a List.
     */
    ab<List<ChatUser>> addMemberOfTeam (int teamId, String channelId, String usersIds);
}
