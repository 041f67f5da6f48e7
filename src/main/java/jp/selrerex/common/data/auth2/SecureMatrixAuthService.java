/*
 * Declares the SecureMatrix authentication operations: login, matrix retrieval, SecureMatrix
 * checks, password change and password fixing. Most come in pairs, an after-login form and a
 * "BeforeLogin" form. Every operation takes a SecureMatrixRequest and returns a SecureMatrixInfo,
 * except that the login call has no before-login twin and getMatrix pairs with
 * getMatrixForPasswordChange. All of them declare the same set of checked exceptions, so callers
 * handle failures the same way whatever the operation. Implementations send each operation to the
 * server under the shared ACTION_FILE.
 */
package jp.selrerex.common.data.auth2;

import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * SecureMatrixAuthServiceのインターフェースです.
 */
public interface SecureMatrixAuthService {

    /**
     * Interface fields are implicitly public, static and final, so implementers see this constant
     * directly. SecureMatrixAuthClient passes it to setActionFile on every post, so every
     * operation goes to this one file and is told apart only by its action name.
     */
    static final String ACTION_FILE = "SecureMatrixAuth.do";

    /**
     * ログイン認証を行います.
     * @param request リクエストパラメータ
     * @return ログイン後の情報
     *
     */
    public SecureMatrixInfo authenticate(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * SecureMatrixの認証を行います.
     * @param request リクエストパラメータ
     * @return SecureMatrix情報
     *
     */
    public SecureMatrixInfo authenticateForPasswordChange(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * SecureMatrixの認証を行います(ログイン前).
     * @param request リクエストパラメータ
     * @return SecureMatrix情報
     *
     */
    public SecureMatrixInfo authenticateForPasswordChangeBeforeLogin(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * パスワード変更を行います.
     * @param request リクエストパラメータ
     * @return SecureMatrix情報
     *
     */
    public SecureMatrixInfo changePassword(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * パスワード変更を行います(ログイン前).
     * @param request リクエストパラメータ
     * @return SecureMatrix情報
     *
     */
    public SecureMatrixInfo changePasswordBeforeLogin(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * @param request リクエストパラメータ
     * @return SecureMatrix情報
     *
     */
    public SecureMatrixInfo fixPassword(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * (ログイン前).
     * @param request リクエストパラメータ
     * @return SecureMatrix情報
     *
     */
    public SecureMatrixInfo fixPasswordBeforeLogin(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * マトリクス情報を取得します.
     * @param request リクエストパラメータ
     * @return SecureMatrix情報
     *
     */
    public SecureMatrixInfo getMatrix(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * パスワード変更用のマトリクス情報を取得します.
     * @param request リクエストパラメータ
     * @return SecureMatrix情報
     *
     */
    public SecureMatrixInfo getMatrixForPasswordChange(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
}
