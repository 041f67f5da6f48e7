/*
 * getTeams passes the numeric team id to the repository's getChannelOfTeam and returns its
 * Observable of the channel search response. The field is package-visible so the members injector
 * can reassign it after construction.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.channelpush.ChannelSearchResponse;

public class GetChannelOfTeamUseCase {

    @Inject MSTRepository mstRepository;

    @Inject
    public GetChannelOfTeamUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<ChannelSearchResponse> getTeams(int teamId) {
        return mstRepository.getChannelOfTeam(teamId);
    }
}
