/*
 * Forwards the push-team query for one session id to the repository and returns its Observable as
 * is. The field is set by the constructor and then by field injection.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.teampush.ChatSearchResponse;

public class TeamsPushUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public TeamsPushUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<ChatSearchResponse> getTeamsPush(int sessionId) {
        return mstRepository.getTeamsPush(sessionId);
    }

}
