/*
 * Declares create, update and delete calls for teams and channels, with privacy given as a
 * ChatPrivacy value.
 */
package jp.selrerex.msteam.remote;

import io.reactivex.Observable;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public interface TeamRepository {
    /**
     * teamAloes is passed through by this name, and how it is used is left to the implementation.
     */
    Observable<MSTChat> createTeam(String teamName,
            String teamAloes,
            ChatPrivacy privacy);


    Observable<MSTChat> updateTeam(String teamId,
                                String teamName,
                                String teamAloes,
                                ChatPrivacy privacy);

    /**
     * teamId is a String in the team methods and in createChannel.
     */
    Observable<BaseResponse> deleteTeam(String teamId);

    Observable<MSTChat> createChannel(String channelName,
                               String channelAloes,
                               String teamId,
                               ChatPrivacy privacy);

    /**
     * Here teamId is an int, unlike the other methods in this interface, so callers holding a
     * String id must convert it.
     */
    Observable<MSTChat> updateChannel(int teamId,
                               String channelId,
                               String channelName,
                               ChatPrivacy privacy);
}
