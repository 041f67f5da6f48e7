/*
 * Declares a single reactive call that turns a WebLinkActionRequest into an Observable of
 * WebLinkActionResponse.
 */
package jp.selrerex.android.renew.core.remote;

import io.reactivex.Observable;

import jp.selrerex.common.data.service3.WebLinkActionRequest;
import jp.selrerex.common.data.service3.WebLinkActionResponse;

public interface WebLinkService {

    Observable<WebLinkActionResponse> webLinkAction(WebLinkActionRequest request);
}
