/*
 * Runs a web link action on subscription: webLinkAction defers to webLinkClickAction, which gets
 * WebService through createWebBrowser and queries it. Failures are printed and turned into null,
 * and a null result makes the deferred supplier return null, so the subscriber gets an error
 * instead of a value.
 */
package jp.selrerex.android.renew.core.mail;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.Callable;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.remote.WebLinkService;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.data.service3.WebLinkActionResponse;
import jp.selrerex.common.data.service3.WebService;
import jp.selrerex.common.exception.McopBaseException;

public class WebLinkRepository implements WebLinkService {

    /**
     * Fetches WebService from the application's data access controller on every call; nothing is
     * cached.
     */
    private WebService createWebBrowser() {
        return SelrerexRenewApplicationCore
                .getInstance()
                .getDataAccessController()
                .getInstance(WebService.class);
    }

    /**
     * A McopBaseException only prints its stack trace, so callers see the same null for a failure
     * as for a null response.
     */
    private WebLinkActionResponse webLinkClickAction(WebLinkActionRequest webLinkActionRequest) {
        WebLinkActionResponse response = null;
        try {
            response = createWebBrowser().queryWebLinkAction(webLinkActionRequest);
        } catch (McopBaseException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public Observable<WebLinkActionResponse> webLinkAction(
            WebLinkActionRequest webLinkActionRequest) {
        return Observable.defer(new Callable<ObservableSource<? extends WebLinkActionResponse>>() {

            @Override
            public ObservableSource<? extends WebLinkActionResponse> call() {
                WebLinkActionResponse value = webLinkClickAction(webLinkActionRequest);
                if (value != null) {
                    return Observable.just(value);
                }
                return null;
            }
        });
    }

}
