package jp.selrerex.msteam.remote;

import io.reactivex.ab;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

/**
 * teamId is a String in updateTeam, deleteTeam and createChannel but an int in updateChannel, so
 * callers must convert for that one.
 */
public interface TeamRepository {
    ab<MSTChat> createTeam(String teamName,
            String teamAloes,
            ChatPrivacy privacy);


    ab<MSTChat> updateTeam(String teamId,
                                String teamName,
                                String teamAloes,
                                ChatPrivacy privacy);

    ab<BaseResponse> deleteTeam(String teamId);

    /**
     * Here the team id comes third, after the channel name and its other label.
     */
    ab<MSTChat> createChannel(String channelName,
                               String channelAloes,
                               String teamId,
                               ChatPrivacy privacy);

    ab<MSTChat> updateChannel(int teamId,
                               String channelId,
                               String channelName,
                               ChatPrivacy privacy);
}
