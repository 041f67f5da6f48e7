/*
 * Receives an authentication-method lookup's outcome: configuration or failure.
 */
package jp.selrerex.common.login;

import jp.selrerex.common.data.auth.AuthConfig;

public interface AuthListener {
    void required(AuthConfig res);
    void error(Exception e);
}
