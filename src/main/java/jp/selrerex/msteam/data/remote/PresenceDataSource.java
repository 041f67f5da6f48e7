/*
 * Requests presence for a list of user ids with one JSON POST through the API service, using
 * headers built for the path and access token.
 */
package jp.selrerex.msteam.data.remote;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.msteam.data.ApiRequest;
import jp.selrerex.msteam.api.MstApiService;
import jp.selrerex.msteam.remote.UserPresenceRepository;
import jp.selrerex.msteam.repository.PresenceResponse;

public class PresenceDataSource implements UserPresenceRepository {
    private final MstApiService teamsService;

    @Inject
    public PresenceDataSource(MstApiService teamsService) {
        this.teamsService = teamsService;
    }

    @Override
    public Observable<PresenceResponse> getUserPresence(String accessToken, List<String> userIDs) {
        String internalUrl = "/user/presences";
        Map<String, String> header = new ApiRequest("POST", internalUrl, accessToken).prepareHeaderRequest();
        // The prepared header map is mutated to add the JSON content type, so the body below is
        // sent as JSON.
        header.put("Content-Type", "application/json");

        JsonObject body = new JsonObject();
        // Gson turns the list into a JSON array, e.g. ids a and b give {"user_ids":["a","b"]}.
        body.add("user_ids", new Gson().toJsonTree(userIDs));
        return teamsService.getUserPresence(header, body);
    }
}
