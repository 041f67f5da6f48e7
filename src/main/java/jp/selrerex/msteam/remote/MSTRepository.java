/*
 * Declares the team-level operations behind a single interface: feature lookup, push settings,
 * badge counts, team, user and channel searches, membership changes, file and message searches,
 * and presence. Every data call returns an RxJava Observable, and cancel() is the only void
 * method. Team ids here are ints, while MSTChatRepository takes them as Strings, so callers
 * convert between the two.
 */
package jp.selrerex.msteam.remote;

import io.reactivex.Observable;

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

public interface MSTRepository {
    Observable<AvailableFunctionsResponse> getAvailableFunction(String tag);

    Observable<SaveSettingPushResponse> saveSettingPush (String t);

    Observable<UserSearchResponse> getUsersReaction (String messageId, List<String> reaction);

    Observable<GetBadgeCountResponse> getBadgeCount (int teamId);

    /**
     * There are three reset overloads. This one narrows the reset to a team and a channel, the
     * next takes only a team, and resetAllBadgeCount takes no arguments.
     */
    Observable<BaseResponse> resetBadgeCount (int teamId, String channelId);

    Observable<BaseResponse> resetBadgeCount (int teamId);

    Observable<BaseResponse> resetAllBadgeCount ();

    Observable<ChatSearchResponse> getTeams (int limit, int page, String keyword);

    Observable<ChatSearchResponse> getTeamsPush (int teamId);

    /**
     * Takes limit between teamId and keyword. All four arguments are passed to the implementation
     * as given.
     */
    Observable<UserSearchResponse> getProfileUser (String userId, int teamId, int limit ,String keyword);

    Observable<UserSearchResponse> getUserOfTeam (String userId, int teamId);

    Observable<UserSearchResponse> getAllUser (String userId, String keyword);

    Observable<MSTeamChatResponse> getDetailChat (int teamId, List<String> users, String keyword);

    /**
     * role_id and allUser are boxed Integers, so callers may pass null, and how a null is treated
     * is up to the implementation.
     */
    Observable<BaseResponse> addMember (int teamId, String channelId, List<String> user_ids, Integer role_id, Integer allUser);

    /**
     * isPublic is also a boxed Integer and may be null.
     */
    Observable<BaseResponse> deleteMember (int teamId, String channelId, String userId, Integer isPublic);

    void cancel();

    Observable<FileSearchResponse> getFilesData(int pageIndex, int teamId, String keyword);

    /**
     * Returns a list of thread messages directly rather than a response wrapper, unlike most
     * methods here.
     */
    Observable<List<MSTThreadMessage>> getLastMessagesTeams(int teamId, String keyword);

    /**
     * Receives the list to filter from the caller rather than loading it, and returns the filtered
     * result as an Observable.
     */
    Observable<List<ChatUser>> filterSearchMSTUser(List<ChatUser> items,
                                                String key_search);

    Observable<MSTeamChatResponse> updateGroupName(int teamId, String channelId, String groupName);

    Observable<AddOnSearchResponse> getMoreApplicationData(int teamId);

    Observable<ChannelSearchResponse> getChannelOfTeam(int teamId);

    /**
     * Has the same signature as getChannelOfTeam. The two are separate calls, so picking the wrong
     * one compiles without error.
     */
    Observable<ChannelSearchResponse> getChannelOfTeamPush(int teamId);

    /**
     * Both the user list and the teams are passed as single Strings, whereas
     * UserPresenceRepository takes the team ids as a List.
     */
    Observable<PresenceResponse> getUserPresence(String userList, String teams);
}
