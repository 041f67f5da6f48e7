/*
 * Screen-side callbacks that AuthPresenter calls with a lookup's configuration or failure.
 */
package jp.selrerex.common.login;

import jp.selrerex.common.data.auth.AuthConfig;

public interface AuthView {

    void completeAuthMethod(AuthConfig config);

    void errorAuthMethod(Exception e);
}
