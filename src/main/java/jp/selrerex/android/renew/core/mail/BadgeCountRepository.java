/*
 * Fetches the badge count for a session and provider on each subscription by looking up
 * HomeService from the application's data access controller and calling it synchronously; a
 * McopBaseException is passed to the subscriber as onError.
 */
package jp.selrerex.android.renew.core.mail;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.remote.mailbox.BadgeService;
import jp.selrerex.common.data.home.BadgeCountResponse;
import jp.selrerex.common.data.home.HomeService;
import jp.selrerex.common.data.home.ProviderRequest;
import jp.selrerex.common.exception.McopBaseException;

public class BadgeCountRepository implements BadgeService {

    @Override
    public Observable<BadgeCountResponse> getBadgeCount(String sessionId, int providerNo) {
        return Observable.defer(new Callable<ObservableSource<? extends BadgeCountResponse>>() {
            @Override
            public ObservableSource<? extends BadgeCountResponse> call() {
                ProviderRequest profileRequest = new ProviderRequest(sessionId, providerNo);

                // Resolved per subscription, so it needs the application instance set up by
                // onCreate.
                HomeService homeService =
                        SelrerexRenewApplicationCore
                                .getInstance()
                                .getDataAccessController()
                                .getInstance(HomeService.class);
                try {
                    BadgeCountResponse response = homeService.getBadgeCount(profileRequest);
                    // Observable.just rejects null, so a null response would be thrown out of the
                    // supplier and also arrive as an error.
                    return Observable.just(response);
                } catch (McopBaseException e) {
                    return Observable.error(e);
                }
            }
        });
    }
}
