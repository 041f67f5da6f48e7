/*
 * Forwards a request to create a channel inside a team to the injected team repository. Team id,
 * name, description and privacy setting pass through unchanged, and the repository's Observable of
 * the created chat comes back as is.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.TeamRepository;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public class CreateChannelUseCase {
    private final TeamRepository teamRepository;

    @Inject
    public CreateChannelUseCase(TeamRepository mRepository) {
        this.teamRepository = mRepository;
    }

    public Observable<MSTChat> execute(String teamId, String name, String description, ChatPrivacy chatPrivacy) {
        return teamRepository.createChannel(teamId, name, description, chatPrivacy);
    }
}
