/*
 * Fetches the users of a team and the functions available to it from the repository, returning
 * each Observable unchanged. getAvailableFunction passes only the chat id, with no session id.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.functions.AvailableFunctionsResponse;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class UserOfTeamUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public UserOfTeamUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<UserSearchResponse> getUserOfTeam(String chatId, int sessionId) {
        return mstRepository.getUserOfTeam(chatId, sessionId);
    }

    public Observable<AvailableFunctionsResponse> getAvailableFunction(String chatId) {
        return mstRepository.getAvailableFunction(chatId);
    }
}
