/*
 * Checks the two identifiers, then asks AuthRequester for the account's authentication
 * configuration and turns the server's status code into either success or a typed exception. A
 * failed check reaches the listener at once, on the caller's thread. Server results and errors
 * arrive later, from AuthRequester's worker thread. checkResponseCode is public and accepts any
 * ApiResponse, not only AuthConfig.
 */
package jp.selrerex.common.login;

import android.content.Context;

import java.net.HttpURLConnection;

import jp.selrerex.android.data.error.AuthException;
import jp.selrerex.android.data.error.CodedException;
import jp.selrerex.android.data.error.ResponseException;
import jp.selrerex.android.data.error.ServerException;
import jp.selrerex.android.data.error.WebProviderException;
import jp.selrerex.android.res.AppResources;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.auth.AuthConfig;
import jp.selrerex.common.data.auth.AuthRequest;
import jp.selrerex.common.util.StringUtil;

public class AuthModel {
    private AuthListener modelListener;
    private AuthRequester loginProvider;
    private Context context;
    /**
     * Set by isCheck to the localized message for the first missing identifier, and read only
     * right after a failed check.
     */
    private String errorMessage = null;

    public AuthModel(Context context) {
        this.context = context;
        loginProvider = new AuthRequester();
    }

    /**
     * Checks cid before userID, so when both are missing only the first is reported. Null and an
     * empty string count alike.
     */
    private boolean isCheck(String cid, String userID) {
        if (cid == null || cid.isEmpty()) {
            errorMessage = this.context.getString(AppResources.StringRes.Login_NullUserId);
            return false;
        }
        if (userID == null || userID.isEmpty()) {
            errorMessage = this.context.getString(AppResources.StringRes.Login_NullAuthKey);
            return false;
        }
        return true;
    }

    /**
     * Returns true or throws, never false. HTTP_OK, 298 and 218 pass. 280 passes only for an
     * AuthConfig whose overtime-warning ID is set.
     */
    public boolean checkResponseCode(ApiResponse res) throws CodedException {
        if (res == null) {
            throw new CodedException(-1, this.context.getString(AppResources.StringRes.Alert_NetAlertDefault));
        }

        int code = res.getCode();
        if (code == HttpURLConnection.HTTP_OK) return true;
        if (res.getCode() == 280) {
            if (res instanceof AuthConfig && ((AuthConfig) res).getWarningOverTimeID() != null) {
                return true;
            }
        }
        else if (res.getCode() == 298) return true;
        else if (res.getCode() == 218) return true;

        // 202 and 203 (HttpURLConnection's ACCEPTED and NOT_AUTHORITATIVE) become AuthException.
        // 209, 621 and a 280 that failed the check above become ServerException. 219 becomes
        // ResponseException.
        if (code == HttpURLConnection.HTTP_ACCEPTED) {
            throw new AuthException(code, res.getText());
        }
        else if (code == HttpURLConnection.HTTP_NOT_AUTHORITATIVE) {
            throw new AuthException(code, res.getText());
        }
        else if (code == 209) {
            throw new ServerException(code, res.getText());
        }
        else if (code == 219) {
            throw new ResponseException(code, res.getText());
        }
        else if (code == 280) {
            throw new ServerException(code, res.getText());
        }
        // webサービス
        else if (code == 290) {
            // 290はWebサービス認証
            String oauthWebUrl = res.getStatusAttribute("oauthWebUrl");
            // For 290 the status attributes decide. A non-empty oauthWebUrl gives a
            // WebProviderException carrying that URL and the provider number, parsed with null as
            // its fallback. Otherwise the result is a plain CodedException.
            Integer oauthWebProviderNo = StringUtil.toInteger(res.getStatusAttribute("oauthWebProviderNo"), null);
            if (oauthWebUrl != null && !oauthWebUrl.isEmpty()) {
                throw new WebProviderException(code, res.getText(), oauthWebUrl, oauthWebProviderNo);
            }
            else {
                throw new CodedException(code, res.getText());
            }
        }
        else if (code == 621) {
            throw new ServerException(code, res.getText());
        }
        // Any other code, such as 500, ends as a plain CodedException with the response text.
        throw new CodedException(code, res.getText());
    }

    public void fetchAuthMethod(String cid, String userID, String deviceID, final AuthListener modelListener) {

        // On a missing identifier the listener gets an Exception with the localized message right
        // away, and no request is sent.
        if(!isCheck(cid, userID)) {
            modelListener.error(new Exception(this.errorMessage));
            return;
        }
        this.modelListener = modelListener;
        final AuthRequest request = new AuthRequest(cid, userID, deviceID);

        this.loginProvider.fetchAuthMethod(request, new AuthRequester.Callback<AuthConfig>() {

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AuthConfig result) {
                try {
                    // If checkResponseCode throws, required is skipped and the typed exception
                    // goes to error instead.
                    checkResponseCode(result);
                    modelListener.required(result);
                } catch (Exception e) {
                    modelListener.error(e);
                }
            }

            @Override
            public void onRequestError(Exception e) {
                modelListener.error(e);
            }
        });
    }

}
