/*
 * Declares the authentication steps a client runs against the server, from finding out how a user
 * must sign in, through pre-authentication, password setup and terminal registration, to checking
 * that a device is approved. Every step takes an AuthRequest and returns an AuthConfig, so callers
 * read results from one type whatever the step. The reset-password variants take the same request
 * type as the plain getAuthMethod and preAuth steps. Some methods declare only McopException,
 * while others list each checked exception separately.
 */
package jp.selrerex.common.data.auth;

import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * ACTION_FILE is the one endpoint every operation here is sent to; AuthApiImpl selects the
 * operation by passing an action name alongside it, so the reset-password variants reuse the
 * actions of their plain counterparts rather than having their own.
 */
public interface AuthApi {

    /** APIアクセスのActionFile名 */
    String ACTION_FILE = "Auth.do";

    /**
     * 認証に必要な情報を取得する<br>
     *
     * @param request リクエストパラメータ
     * @return 認証で利用する情報
     */
    AuthConfig getAuthMethod(final AuthRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     *パスワード再設定時に必要な情報を取得する<br>
     *
     *@param request リクエストパラメータ
     *@return 認証で利用する情報
     */
    AuthConfig getAuthMethodWhenResetPassword(final AuthRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * パスワードを登録する<br>
     * @param request リクエストパラメータ
     * @return 認証で利用する情報
     */
    AuthConfig passwordRegister(final AuthRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * 事前認証
     *
     * @param request アクセスパラメータ
     */
    AuthConfig preAuth(final AuthRequest request) throws McopException;

    /**
     * 事前認証
     *
     * @param request リクエストパラメータ
     * @return 認証で利用する情報
     */
    AuthConfig preAuthWhenResetPassword(final AuthRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * 端末認証を登録する。
     *
     * @param request アクセスパラメータ
     */
    AuthConfig regTermAuth(final AuthRequest request) throws McopException;

    /**
     * 端末認証を行う。
     *
     * @param request アクセスパラメータ
     */
    AuthConfig termAuth(final AuthRequest request) throws McopException;

    /**
     * 端末が承認されているか確認する
     *
     * @param request アクセスパラメータ
     * @return 各種設定一式
     */
    AuthConfig validateTerminal(final AuthRequest request)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;
}
