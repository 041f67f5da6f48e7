/*
 * Lists teams for a session through the repository. The short overload funnels into the paged one,
 * so both reach the same repository method.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.teampush.ChatSearchResponse;

public class TeamsUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public TeamsUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * Delegates to the paged overload with limit -1 and a null offset.
     */
    public Observable<ChatSearchResponse> getTeams(int sessionId) {
        return getTeams(sessionId, -1, null);
    }

    public Observable<ChatSearchResponse> getTeams(int sessionId, int limit, String offset) {
        return mstRepository.getTeams(sessionId, limit, offset);
    }

}
