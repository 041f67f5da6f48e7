/*
 * Forwards a request to create a team, with its name, description and privacy setting, to the
 * injected team repository. It returns that repository's Observable of the resulting chat without
 * altering it.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.TeamRepository;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public class CreateTeamUseCase {
    private final TeamRepository teamRepository;

    @Inject
    public CreateTeamUseCase(TeamRepository mRepository) {
        this.teamRepository = mRepository;
    }

    public Observable<MSTChat> execute(String name, String description, ChatPrivacy chatPrivacy) {
        return teamRepository.createTeam(name, description, chatPrivacy);
    }
}
