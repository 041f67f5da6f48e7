package jp.selrerex.msteam.remote;

import io.reactivex.ab;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.repository.GetBadgeCountResponse;
import jp.selrerex.msteam.repository.MSTeamChatResponse;
import jp.selrerex.msteam.repository.MSTThreadMessage;
import jp.selrerex.msteam.repository.PresenceResponse;
import jp.selrerex.msteam.repository.SaveSettingPushResponse;
import jp.selrerex.msteam.repository.ChatUser;
import jp.selrerex.msteam.repository.channelpush.ChannelSearchResponse;
import jp.selrerex.msteam.repository.team.AddOnSearchResponse;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;
import jp.selrerex.msteam.repository.teampush.ChatSearchResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

/**
 * Team ids are int throughout this interface, unlike the String team ids in MSTChatRepository, so
 * convert at the boundary.
 */
public interface MSTRepository {
    ab<AvailableFunctionsResponse> getAvailableFunction(String tag);

    ab<SaveSettingPushResponse> saveSettingPush (String t);

    ab<UserSearchResponse> getUsersReaction (String messageId, List<String> reaction);

    ab<GetBadgeCountResponse> getBadgeCount (int teamId);

    /**
     * The two overloads differ only by channelId. The one-argument form takes just the team.
     */
    ab<BaseResponse> resetBadgeCount (int teamId, String channelId);

    ab<BaseResponse> resetBadgeCount (int teamId);

    ab<BaseResponse> resetAllBadgeCount ();

    ab<ChatSearchResponse> getTeams (int limit, int page, String keyword);

    ab<ChatSearchResponse> getTeamsPush (int teamId);

    ab<UserSearchResponse> getProfileUser (String userId, int teamId, int limit ,String keyword);

    ab<UserSearchResponse> getUserOfTeam (String userId, int teamId);

    ab<UserSearchResponse> getAllUser (String userId, String keyword);

    ab<MSTeamChatResponse> getDetailChat (int teamId, List<String> users, String keyword);

    /**
     * role_id and allUser are boxed Integer, so null can be passed. The same holds for
     * deleteMember's isPublic.
     */
    ab<BaseResponse> addMember (int teamId, String channelId, List<String> user_ids, Integer role_id, Integer allUser);

    ab<BaseResponse> deleteMember (int teamId, String channelId, String userId, Integer isPublic);

    void cancel();

    ab<FileSearchResponse> getFilesData(int pageIndex, int teamId, String keyword);

    ab<List<MSTThreadMessage>> getLastMessagesTeams(int teamId, String keyword);

    /**
     * Takes the list to filter as input and emits the filtered list.
     */
    ab<List<ChatUser>> filterSearchMSTUser(List<ChatUser> items,
                                                String key_search);

    ab<MSTeamChatResponse> updateGroupName(int teamId, String channelId, String groupName);

    ab<AddOnSearchResponse> getMoreApplicationData(int teamId);

    ab<ChannelSearchResponse> getChannelOfTeam(int teamId);

    ab<ChannelSearchResponse> getChannelOfTeamPush(int teamId);

    /**
     * Takes both users and teams as single Strings, whereas UserPresenceRepository.getUserPresence
     * takes a List of team ids.
     */
    ab<PresenceResponse> getUserPresence(String userList, String teams);
}
