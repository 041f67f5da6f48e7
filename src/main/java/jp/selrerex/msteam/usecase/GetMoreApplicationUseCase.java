/*
 * Fetches more-application data for a team by passing teamId to MSTRepository and returning its
 * Observable unchanged.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.team.AddOnSearchResponse;

public class GetMoreApplicationUseCase {

    @Inject
    MSTRepository businessChatRepository;

    @Inject
    public GetMoreApplicationUseCase(MSTRepository businessChatRepository) {
        this.businessChatRepository = businessChatRepository;
    }

    public Observable<AddOnSearchResponse> getMoreApplicationData(int teamId) {
        return businessChatRepository.getMoreApplicationData(teamId);
    }
}
