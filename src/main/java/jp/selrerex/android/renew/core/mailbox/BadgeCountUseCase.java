/*
 * Gets badge counts for a session and provider by calling the injected BadgeService directly and
 * returning its Observable unchanged, with no caching or transformation here.
 */
package jp.selrerex.android.renew.core.mailbox;

import io.reactivex.Observable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.remote.mailbox.BadgeService;
import jp.selrerex.common.data.home.BadgeCountResponse;

public class BadgeCountUseCase {

    BadgeService badgeCountRepository;

    @Inject
    public BadgeCountUseCase(BadgeService badgeCountRepository) {
        this.badgeCountRepository = badgeCountRepository;
    }

    public Observable<BadgeCountResponse> getBadgeCount(String sessionId, int providerNo) {
        return badgeCountRepository.getBadgeCount(sessionId, providerNo);
    }
}
