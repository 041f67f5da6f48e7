/*
 * Fetches a user's avatar by handing the user id and download link to the avatar repository and
 * returning its Observable of the raw response body.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.AvatarRepository;
import okhttp3.ResponseBody;

public class GetAvatarUseCase {
    private final AvatarRepository mRepository;

    @Inject
    public GetAvatarUseCase(AvatarRepository mRepository) {
        this.mRepository = mRepository;
    }

    public Observable<ResponseBody> getAvatar(String userId, String linkDownload) {
        return mRepository.getAvatar(userId, linkDownload);
    }
}
