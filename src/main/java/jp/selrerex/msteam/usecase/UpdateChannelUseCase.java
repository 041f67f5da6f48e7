/*
 * Forwards an update to a channel, identified by an int id, with its new name, description and
 * privacy setting, to the team repository. It returns the repository's Observable of the updated
 * chat unchanged.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.TeamRepository;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.team.ChatPrivacy;

public class UpdateChannelUseCase {
    private final TeamRepository teamRepository;

    @Inject
    public UpdateChannelUseCase(TeamRepository mRepository) {
        this.teamRepository = mRepository;
    }

    public Observable<MSTChat> execute(int channelId, String name, String description, ChatPrivacy chatPrivacy) {
        return teamRepository.updateChannel(channelId, name, description, chatPrivacy);
    }
}
