/*
 * Variant of the API base presenter that holds an injected CompositeDisposable instead of a
 * RequestManager, and cancelAllRequest clears whatever it holds. Response checking and error
 * display follow the same mapping as BaseApiPresenter: checkResponseCode turns each non-200 code
 * into an exception, and handleError(ApiResponse) converts it into dialog text or the OAuth view,
 * touching the view only while one is attached.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.exception.ServerStatusException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.renew.core.Ids;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.util.StringUtil;

import org.apache.http.conn.HttpHostConnectException;

public class BaseApiPresenterV2<VIEW extends ViewContracts.ErrorView> extends BasePresenter<VIEW> {

    /**
     * Field-injected through BaseApiPresenterV2MembersInjector; cancelAllRequest tolerates it
     * being null.
     */
    @Inject CompositeDisposable compositeDisposable;

    public boolean isSuccess(ApiResponse response) {
        return response.getCode() == 200;
    }

    /**
     * Only 200 returns; every other code throws, with 202/203 meaning session timeout, 209/280/621
     * server status, and 290 splitting on the oauthWebUrl attribute.
     */
    public void checkResponseCode(ApiResponse response) throws CodedException {
        final int code = response.getCode();
        switch (code) {
            case 200: {
                // 正常応答
                break;
            }
            case 202:
            case 203: {
                // セッションタイムアウト
                throw new AuthException(code, response.getText());
            }
            case 219: {
                throw new ResponseException(code, response.getText());
            }
            case 209:
            case 280:
            case 621: {
                throw new ServerStatusException(code, response.getText());
            }
            case 290: {
                String oauthWebUrl = response.getStatusAttribute("oauthWebUrl");
                Integer oauthWebProviderNo = StringUtil.toInteger(response.getStatusAttribute("oauthWebProviderNo"), null);
                // An empty or missing oauthWebUrl turns 290 into an ordinary CodedException
                // instead of an OAuth error.
                if (oauthWebUrl != null && !oauthWebUrl.isEmpty()) {
                    throw new WebProviderException(code, response.getText(), oauthWebUrl, oauthWebProviderNo);
                } else {
                    // サーバステータス異常
                    throw new CodedException(code, response.getText());
                }
            }
            default: {
                throw new CodedException(code, response.getText());
            }
        }
    }

    /**
     * 通信エラーが発生したときの処理
     * @param error エラー内容
     */
    public void handleError(Throwable error) {
        String title = AppResources.getString(Ids.String.Alert_NetAlertTitle);
        String message;
        // SessionException is checked before the cause, so it wins over a wrapped
        // HttpHostConnectException; a null error would fail at getCause below.
        if (error instanceof SessionException) {
            message = AppResources.getString(Ids.String.Alert_UnknownHost);
        } else if (error instanceof ValidationException || error instanceof ServerException) {
            message = AppResources.getString(Ids.String.Alert_NetAlertDataTimeout);
        } else if (error.getCause() instanceof HttpHostConnectException) {
            message = AppResources.getString(Ids.String.Alert_NetAlertConnTimeout);
        } else {
            title = AppResources.getString(Ids.String.Generic_Error);
            message = AppResources.getString(Ids.String.Alert_NetAlertDefault);
        }
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(title, message, false);
        }
    }

    public void cancelAllRequest() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // clear disposes every held subscription but, unlike dispose, leaves the container
            // usable for later requests; the isDisposed check skips a container that was already
            // disposed.
            compositeDisposable.clear();
        }
    }

    /**
     * A 200 response throws nothing, so it shows the generic title and default message with
     * relogin false.
     */
    public void handleError(ApiResponse response) {
        String title = AppResources.getString(Ids.String.Generic_Error);
        String message = AppResources.getString(Ids.String.Alert_NetAlertDefault);

        boolean requiresRelogin = false;
        try {
            checkResponseCode(response);
        } catch (AuthException e) {
            title = AppResources.getString(Ids.String.Alert_SessionAlertTitle);
            message = AppResources.getString(Ids.String.Alert_SessionTimeout);
            // The only path that passes true as showError's isLogin argument.
            requiresRelogin = true;
        } catch (ServerStatusException e) {
            title = AppResources.getString(Ids.String.Generic_Error);
            message = e.getText();
        } catch (WebProviderException e) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showOAuthError(e.getWebProviderNo(), e.getWebUrl());
            }
            // Returning here skips the common showError, so only the OAuth view is shown.
            return;
        } catch (CodedException e) {
            title = AppResources.getString(Ids.String.Generic_Error);
            // For example an unrecognised code 500 shows the generic title with the server's text.
            message = e.getText();
        }
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(title, message, requiresRelogin);
        }
    }

    public boolean isNoNetwork(Throwable error) {
        // Only SessionException counts; the same type selects the unknown-host message above.
        return (error instanceof SessionException);
    }
}
