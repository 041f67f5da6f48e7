package jp.selrerex.android.renew.core.mail;

import io.reactivex.ab;
import io.reactivex.ag;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.remote.mailbox.BadgeService;
import jp.selrerex.common.data.home.BadgeCountResponse;
import jp.selrerex.common.data.home.HomeService;
import jp.selrerex.common.data.home.ProviderRequest;
import jp.selrerex.common.exception.McopBaseException;

public class BadgeCountRepository implements BadgeService {

    @Override
    public ab<BadgeCountResponse> getBadgeCount(String sessionId, int providerNo) {
        // The request, the service lookup and the call all happen when the callable runs, not when
        // getBadgeCount is called.
        return ab.defer(new Callable<ag<? extends BadgeCountResponse>>() {
            @Override
            public ag<? extends BadgeCountResponse> call() {
                ProviderRequest profileRequest = new ProviderRequest(sessionId, providerNo);

                HomeService homeService =
                        (HomeService)SelrerexRenewApplicationCore
                                .getInstance()
                                .getDataAccessController()
                                .getInstance(HomeService.class);
                try {
                    BadgeCountResponse response = homeService.getBadgeCount(profileRequest);
                    return ab.just(response);
                } catch (McopBaseException e) {
                    return ab.error(e);
                }
            }
        });
    }
}
