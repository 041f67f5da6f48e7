/*
 * Builds form-encoded POST requests for creating, updating and deleting teams and channels, then
 * returns the API service's Observable. Each method builds headers from an ApiRequest for its path
 * without an access token, adds the form content type to that map, and fills a string map of form
 * fields. Create and update calls all go through teamsService.createTeam; only the path used to
 * build the headers and the fields sent tell them apart.
 */
package jp.selrerex.msteam.data.remote;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.data.ApiRequest;
import jp.selrerex.msteam.api.MstApiService;
import jp.selrerex.msteam.remote.TeamRepository;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public class TeamDataSource implements TeamRepository {
    private final MstApiService teamsService;

    public TeamDataSource(MstApiService teamsService) {
        this.teamsService = teamsService;
    }

    // Teams and channels share the same create/update endpoints.

    @Override
    public Observable<MSTChat> createChannel(String chatId, String chatName, String description, ChatPrivacy chatPrivacy) {
        // Unlike createTeam, the body carries a chat_id, so a channel create sends the same fields
        // as updateTeam and differs only in the path used for the headers.
        String internalUrl = "/user/chat/create";
        Map<String, String> header = new ApiRequest("POST", internalUrl).prepareHeaderRequest();
        header.put("Content-Type", "application/x-www-form-urlencoded");

        Map<String, String> body = new HashMap<>();
        body.put("chat_id", chatId);
        body.put("chat_name", chatName);
        body.put("description", description);
        // visibility is the privacy value's title; chatPrivacy must not be null, or getTitle
        // throws.
        body.put("visibility", chatPrivacy.getTitle());
        // Every create and update body sends type "3", for channels and teams alike.
        body.put("type", "3");

        return teamsService.createTeam(header, body);
    }

    @Override
    public Observable<MSTChat> updateChannel(int chatId, String chatName, String description, ChatPrivacy chatPrivacy) {
        String internalUrl = "/user/chat/update";
        Map<String, String> header = new ApiRequest("POST", internalUrl).prepareHeaderRequest();
        header.put("Content-Type", "application/x-www-form-urlencoded");

        Map<String, String> body = new HashMap<>();
        // chatId arrives as an int here and is turned into its decimal string, e.g. 42 becomes
        // "42"; updateTeam takes it as a String already.
        body.put("chat_id", String.valueOf(chatId));
        body.put("chat_name", chatName);
        body.put("description", description);
        body.put("visibility", chatPrivacy.getTitle());
        body.put("type", "3");

        // The update is sent through the same service method as a create; the /user/chat/update
        // path only feeds the header builder.
        return teamsService.createTeam(header, body);
    }

    @Override
    public Observable<MSTChat> createTeam(String chatName, String description, ChatPrivacy chatPrivacy) {
        String internalUrl = "/user/chat/create";
        Map<String, String> header = new ApiRequest("POST", internalUrl).prepareHeaderRequest();
        header.put("Content-Type", "application/x-www-form-urlencoded");

        Map<String, String> body = new HashMap<>();
        // No chat_id is sent, which is the only body difference between a team create and a
        // channel create.
        body.put("chat_name", chatName);
        body.put("description", description);
        body.put("visibility", chatPrivacy.getTitle());
        body.put("type", "3");

        return teamsService.createTeam(header, body);
    }

    @Override
    public Observable<MSTChat> updateTeam(String chatId, String chatName, String description, ChatPrivacy chatPrivacy) {
        String internalUrl = "/user/chat/update";
        Map<String, String> header = new ApiRequest("POST", internalUrl).prepareHeaderRequest();
        header.put("Content-Type", "application/x-www-form-urlencoded");

        Map<String, String> body = new HashMap<>();
        body.put("chat_id", chatId);
        body.put("chat_name", chatName);
        body.put("description", description);
        body.put("visibility", chatPrivacy.getTitle());
        body.put("type", "3");

        return teamsService.createTeam(header, body);
    }

    @Override
    public Observable<BaseResponse> deleteTeam(String chatId) {
        String internalUrl = "/user/chat/delete";
        Map<String, String> header = new ApiRequest("POST", internalUrl).prepareHeaderRequest();
        header.put("Content-Type", "application/x-www-form-urlencoded");

        Map<String, String> body = new HashMap<>();
        // Deletion sends only chat_id and uses the separate deleteTeam service method.
        body.put("chat_id", chatId);

        return teamsService.deleteTeam(header, body);
    }
}
