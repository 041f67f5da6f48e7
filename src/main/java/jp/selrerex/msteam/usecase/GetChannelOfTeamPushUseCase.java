/*
 * Looks up the channels of a team by numeric id through the injected repository and returns its
 * Observable of the channel search response.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.channelpush.ChannelSearchResponse;

public class GetChannelOfTeamPushUseCase {

    /**
     * Kept package-visible and marked for injection so the members injector can assign it after
     * the constructor has already set it.
     */
    @Inject MSTRepository mstRepository;

    @Inject
    public GetChannelOfTeamPushUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<ChannelSearchResponse> getChannelOfTeamPush(int teamId) {
        return mstRepository.getChannelOfTeamPush(teamId);
    }
}
