/*
 * Passes badge-count queries and resets straight to the repository, returning its Observable
 * unchanged, so the subscriber chooses threading. Unlike most of these use cases, the repository
 * is final and set only through the constructor.
 */
package jp.selrerex.msteam.usecase;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.businesschat.extendables.BaseResponse;
import jp.selrerex.msteam.remote.MSTRepository;
import jp.selrerex.msteam.repository.GetBadgeCountResponse;

public class BadgeUseCase {
    private final MSTRepository mstRepository;

    @Inject
    public BadgeUseCase(MSTRepository mstRepository) {
        this.mstRepository = mstRepository;
    }

    public Observable<GetBadgeCountResponse> getBadgeCount(int sessionId) {
        return mstRepository.getBadgeCount(sessionId);
    }

    public Observable<BaseResponse> resetBadgeCount(int sessionId) {
        return mstRepository.resetBadgeCount(sessionId);
    }

    /**
     * This overload forwards a room id along with the session id.
     */
    public Observable<BaseResponse> resetBadgeCount(int sessionId, String roomId) {
        return mstRepository.resetBadgeCount(sessionId, roomId);
    }

    public Observable<BaseResponse> resetAllBadgeCount(){
        return mstRepository.resetAllBadgeCount();
    }
}
