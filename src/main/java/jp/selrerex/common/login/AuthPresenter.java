/*
 * Connects a view to AuthModel: fetchAuthMethod passes the model's required and error callbacks on
 * to the view's completeAuthMethod and errorAuthMethod. For requests that reach the server, these
 * calls come from AuthRequester's worker thread, not the caller's thread.
 */
package jp.selrerex.common.login;

import jp.selrerex.common.data.auth.AuthConfig;

public class AuthPresenter<V extends AuthView> {
    public static String TAG = "c";

    public AuthModel model;
    public V view = null;

    public AuthPresenter(V v, AuthModel m) {
        this.model = m;
        this.view = v;
    }

    public void fetchAuthMethod(String cid, String userID, String deviceID) {

        model.fetchAuthMethod(cid, userID, deviceID, new AuthListener() {

            @Override
            public void required(AuthConfig config) {
                view.completeAuthMethod(config);
            }

            @Override
            public void error(Exception e) {
                view.errorAuthMethod(e);
            }
        });
    }

}
