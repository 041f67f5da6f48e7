/*
 * Sends a web link action through WebLinkService, either through the base UseCase flow with
 * WebLinkParams or directly through webLinkClickAction. Both paths build the same
 * WebLinkActionRequest from a session ID and a URL, and both return the service's Observable
 * unchanged.
 */
package jp.selrerex.android.renew.core.usecase;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.base.mvp.RequestParams;
import jp.selrerex.android.renew.core.base.mvp.UseCase;
import jp.selrerex.android.renew.core.remote.WebLinkService;
import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.data.service3.WebLinkActionResponse;

public class WebLinkUseCase extends UseCase<WebLinkActionResponse, WebLinkUseCase.WebLinkParams>
{
    private WebLinkService calendarActionLinkRepository;

    @Inject
    public WebLinkUseCase(CompositeDisposable compositeDisposable, WebLinkService calendarActionLinkRepository) {
        super(compositeDisposable);
        this.calendarActionLinkRepository = calendarActionLinkRepository;
    }

    @Override
    protected Observable<WebLinkActionResponse> buildUseCaseObservable(WebLinkParams webLinkParams) {
        // Called from the base UseCase; the params' sessionId and url become the request.
        return this.calendarActionLinkRepository.webLinkAction(
                new WebLinkActionRequest(webLinkParams.sessionId, webLinkParams.url));
    }

    /**
     * webLinkアクション実行
     */
    public Observable<WebLinkActionResponse> webLinkClickAction(String sessionId, String url) {
        // Bypasses the base UseCase flow, so the caller subscribes to the returned Observable and
        // manages it alone.
        return this.calendarActionLinkRepository.webLinkAction(new WebLinkActionRequest(sessionId, url));
    }

    /**
     * Unlike the other params classes, url is public and can be read outside the package.
     */
    public static class WebLinkParams extends RequestParams {
        public String url;

        public WebLinkParams(String sessionId, String url) {
            super(sessionId);
            this.url = url;
        }
    }
}
