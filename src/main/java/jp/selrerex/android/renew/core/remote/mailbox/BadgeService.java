package jp.selrerex.android.renew.core.remote.mailbox;

import io.reactivex.Observable;

import jp.selrerex.common.data.home.BadgeCountResponse;

/**
 * Remote call for badge counts; the session ID and provider number are passed on each call.
 */
public interface BadgeService {

    /**
     * バッジ件数を取得する
     * @param sessionId セッションID
     * @param providerNo プロバイダ番号
     */
    Observable<BadgeCountResponse> getBadgeCount(String sessionId, int providerNo);
}
