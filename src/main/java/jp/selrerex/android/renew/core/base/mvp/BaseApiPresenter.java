/*
 * Base presenter for screens that call the server API. It hands Single, Flowable, Observable and
 * Completable streams to one injected RequestManager. It turns both thrown errors and ApiResponse
 * codes into a title and message for the attached ErrorView. checkResponseCode maps each code to
 * an exception, and handleError(ApiResponse) catches those exceptions to choose the dialog text or
 * the OAuth view, hiding the loading indicator before either. View calls happen only while a view
 * is attached, and the RequestManager is cleared when the presenter is destroyed.
 */
package jp.selrerex.android.renew.core.base.mvp;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;

import javax.inject.Inject;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.exception.ServerStatusException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.renew.core.Ids;
import jp.selrerex.android.renew.core.base.util.AppResources;
import jp.selrerex.android.renew.core.fetch.RequestCallback;
import jp.selrerex.android.renew.core.fetch.RequestManager;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.util.StringUtil;

import org.apache.http.conn.HttpHostConnectException;

public class BaseApiPresenter<VIEW extends ViewContracts.ErrorView> extends BasePresenter<VIEW> {

    /**
     * Set by field injection through BaseApiPresenterMembersInjector; every fetch, cancel and
     * clear below goes through this one instance, so it must be injected before any of them runs.
     */
    @Inject RequestManager fetcher;

    public <TYPE> void fetch(Single<TYPE> observable, RequestCallback<TYPE> observer){
        //noinspection unchecked
        fetcher.fetch(observable, observer);
    }

    public <TYPE> void fetch(Flowable<TYPE> observable, RequestCallback<TYPE> observer) {
        //noinspection unchecked
        fetcher.fetch(observable, observer);
    }

    /**
     * Unlike the Single and Flowable overloads, this one returns the Disposable handed back by the
     * RequestManager instead of discarding it.
     */
    public <TYPE> Disposable fetch(Observable<TYPE> observable, RequestCallback<TYPE> observer){
        //noinspection unchecked
        return fetcher.fetch(observable, observer);
    }

    /**
     * TYPE is not tied to the Completable, which emits no item; only the caller's callback fixes
     * it.
     */
    public <TYPE> void complete(Completable observable, RequestCallback<TYPE> observer) {
        fetcher.fetch(observable, observer);
    }

    public void ignoreDisposable(Disposable disposable) {
        fetcher.ignoreDisposable(disposable);
    }

    /**
     * Only 200 counts as success; 202 and 203 are still errors in checkResponseCode.
     */
    public boolean isSuccess(ApiResponse response) {
        return response.getCode() == 200;
    }

    /**
     * Returns normally only for 200 and throws for every other code, so it works as a guard:
     * 202/203 become AuthException, 219 ResponseException, 209/280/621 ServerStatusException, 290
     * depends on its status attributes, and any other code is a plain CodedException.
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
                // Code 290 becomes a WebProviderException only when the oauthWebUrl attribute is a
                // non-empty string; a missing or empty URL falls through to a plain
                // CodedException. The provider number is parsed with null passed as the fallback
                // value.
                String oauthWebUrl = response.getStatusAttribute("oauthWebUrl");
                Integer oauthWebProviderNo = StringUtil.toInteger(response.getStatusAttribute("oauthWebProviderNo"), null);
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
        // The network-alert title is the default; only the last branch swaps it for the generic
        // error title.
        String title = AppResources.getString(Ids.String.Alert_NetAlertTitle);
        String message;
        // Checks run from most specific to least, so a SessionException wins even if its cause is
        // an HttpHostConnectException. error must not be null, because the third check calls
        // getCause on it.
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
        // With no view attached the chosen text is dropped; relogin is always false on this path.
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(title, message, false);
        }
    }

    /**
     * Starts from the generic title and default message, which is exactly what a code-200 response
     * shows, since checkResponseCode then throws nothing and requiresRelogin stays false.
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
            // The only branch that passes true to showError, marking the error as needing a new
            // login.
            requiresRelogin = true;
        } catch (ServerStatusException e) {
            title = AppResources.getString(Ids.String.Generic_Error);
            // The server's text replaces the default message; for example code 621 lands here and
            // shows the generic title with the response text.
            message = e.getText();
        } catch (WebProviderException e) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showOAuthError(e.getWebProviderNo(), e.getWebUrl());
            }
            // Returning here skips the common showError below, so the OAuth view is the only thing
            // shown.
            return;
        } catch (CodedException e) {
            title = AppResources.getString(Ids.String.Generic_Error);
            // Reached for codes without a more specific catch, such as an unrecognised 500 or a
            // 290 without URL, showing the response text.
            message = e.getText();
        }
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(title, message, requiresRelogin);
        }
    }

    /**
     * Maps a thrown error to display text using the same order of checks as
     * handleError(Throwable), adding the CodedException text as a fourth case; the result is only
     * returned, nothing is shown.
     */
    public String extractErrorMessage(Throwable error) {
        String message = null;
        if (error instanceof SessionException) {
            message = AppResources.getString(Ids.String.Alert_UnknownHost);
        } else if (error instanceof ValidationException || error instanceof ServerException) {
            message = AppResources.getString(Ids.String.Alert_NetAlertDataTimeout);
        } else if (error.getCause() instanceof HttpHostConnectException) {
            message = AppResources.getString(Ids.String.Alert_NetAlertConnTimeout);
        } else if (error instanceof CodedException) {
            message = ((CodedException) error).getText();
        }
        // message stays null when no branch matches; StringUtil.isEmpty then decides whether the
        // default network message replaces it.
        return StringUtil.isEmpty(message) ?
                AppResources.getString(Ids.String.Alert_NetAlertDefault) : message;
    }

    public boolean isNoNetwork(Throwable error) {
        // Only SessionException counts, the same type the handlers map to the unknown-host
        // message.
        return (error instanceof SessionException);
    }

    public void cancelAllRequest() {
        fetcher.cancelAllRequest();
    }

    @Override
    public void onPresenterDestroy() {
        // Base teardown runs first, then the RequestManager is cleared.
        super.onPresenterDestroy();
        fetcher.clear();
    }

}
