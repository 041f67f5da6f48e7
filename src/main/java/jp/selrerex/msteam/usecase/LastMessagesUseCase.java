/*
 * Forwards last-message searches for a team to MSTRepository and passes cancellation to the same
 * repository.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.MSTThreadMessage;

public class LastMessagesUseCase {

    MSTRepository mstRepository;

    @Inject
    public LastMessagesUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<List<MSTThreadMessage>> getLastMessagesTeams(int teamId, String keyword) {
        return mstRepository.getLastMessagesTeams(teamId, keyword);
    }

    public void cancel() {
        // Delegates to the repository's cancel(), so it acts on the MSTRepository instance this
        // use case was given.
        mstRepository.cancel();
    }
}
