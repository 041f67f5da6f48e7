/*
 * Requests presence for a list of user ids in one chat from the presence repository and returns
 * its Observable. The repository is final and set only by the constructor, with no field
 * injection.
 */
package jp.selrerex.msteam.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.msteam.remote.UserPresenceRepository;
import jp.selrerex.msteam.repository.PresenceResponse;

public class UserPresenceUseCase {

    private final UserPresenceRepository mRepository;

    @Inject
    public UserPresenceUseCase(UserPresenceRepository repository) {
        this.mRepository = repository;
    }

    public  io.reactivex.Observable<PresenceResponse> getUserPresence(String chatId,  List<String> presenceUserIds){
        return mRepository.getUserPresence(chatId, presenceUserIds);
    }
}
