/*
 * Asks the injected member repository to remove a member from a team. It forwards the numeric team
 * id, destination id, access token, user name and message in the same order, and returns the
 * repository's Observable of the base response.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.remote.MemberRepository;

public class DeleteMemberOfTeamUseCase {

    private final MemberRepository memberRepository;

    @Inject
    public DeleteMemberOfTeamUseCase(MemberRepository mRepository) {
        this.memberRepository = mRepository;
    }

    public Observable<BaseResponse> execute(int teamId, String destinationId, String accessToken, String userName, String message) {
        return memberRepository.deleteMemberOfTeam(teamId, destinationId, accessToken, userName, message);
    }
}
