/*
 * Forwards a profile lookup to the repository: user id, session id, limit and offset are passed as
 * given, and its Observable is returned. The field is set by the constructor and again by field
 * injection.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class ProfileUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public ProfileUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<UserSearchResponse> getProfileUser(final String userId, int sessionId, int limit, String offset){
        return mstRepository.getProfileUser(userId, sessionId, limit, offset);
    }

}
