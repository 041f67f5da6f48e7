/*
 * Forwards a team deletion, keyed by a string id, to the injected team repository and returns its
 * Observable of the base response unchanged.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.remote.TeamRepository;

public class DeleteTeamUseCase {

    private final TeamRepository teamRepository;

    @Inject
    public DeleteTeamUseCase(TeamRepository mRepository) {
        this.teamRepository = mRepository;
    }

    public Observable<BaseResponse> execute(String id) {
        return teamRepository.deleteTeam(id);
    }
}
