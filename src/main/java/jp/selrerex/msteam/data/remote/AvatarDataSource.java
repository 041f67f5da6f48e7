/*
 * Fetches an avatar as a raw response body: the file id becomes a download path, headers are built
 * for that path and token, and the API service makes the call.
 */
package jp.selrerex.msteam.data.remote;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import jp.selrerex.msteam.data.ApiRequest;
import jp.selrerex.msteam.api.MstApiService;
import jp.selrerex.msteam.remote.AvatarRepository;

import okhttp3.ResponseBody;

public class AvatarDataSource implements AvatarRepository {
    private final MstApiService teamsService;

    @Inject
    public AvatarDataSource(MstApiService teamsService) {
        this.teamsService = teamsService;
    }

    @Override
    public Observable<ResponseBody> getAvatar(String accessToken, String url) {
        // The url argument is appended as-is as the file_id value, without URL encoding.
        String internalUrl = "/file/download?file_id=" + url + "&download_file_type=0";
        Map<String, String> headers = new ApiRequest("GET", internalUrl, accessToken).prepareHeaderRequest();
        return teamsService.getAvatar(headers);
    }
}
