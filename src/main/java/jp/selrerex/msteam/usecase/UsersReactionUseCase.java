/*
 * Looks up the users behind reactions. Its method getUserOfTeam calls the repository's
 * getUsersReaction with the chat id and the list of user ids. The field is set by the constructor
 * and again by field injection.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.teampush.UserSearchResponse;

public class UsersReactionUseCase {

    @Inject
    MSTRepository mstRepository;

    @Inject
    public UsersReactionUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<UserSearchResponse> getUserOfTeam(String chatId, List<String> userIdList) {
        return mstRepository.getUsersReaction(chatId, userIdList);
    }
}
