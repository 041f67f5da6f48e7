/*
 * Forwards an update to a team, identified by a String id, with its new name, description and
 * privacy setting, to the team repository. It returns the repository's Observable of the updated
 * chat unchanged.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.TeamRepository;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public class UpdateTeamUseCase {
    private final TeamRepository teamRepository;

    @Inject
    public UpdateTeamUseCase(TeamRepository mRepository) {
        this.teamRepository = mRepository;
    }

    public Observable<MSTChat> execute(String teamId, String name, String description, ChatPrivacy chatPrivacy) {
        return teamRepository.updateTeam(teamId, name, description, chatPrivacy);
    }
}
