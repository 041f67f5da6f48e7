package jp.selrerex.common.data.account;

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
 * アカウント関連APIを行うためのインターフェース
 */
public interface AccountService {

    /** アカウント関連APIのアクションファイル名 */
    String ACTION_FILE = "Account.do";

    /**
     * ユーザ情報を取得します.
     *
     * @param params リクエスト
     * @return レスポンス
     */
    AccountResponse getUser(AccountParams params)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException;
    /**
     * パスワードリセット時のユーザ情報を取得します.
     *
     * @param params リクエスト
     * @return レスポンス
     */
    AccountResponse getUserWhenResetPassword(AccountParams params)
        throws AccountException, CommunicationException, ServerException,
        RequestException, ResourceException, SslConnectionException,
        ValidationException, SessionException;

    /**
     * ユーザ認証をバルクで行います.
     *
     * @param params リクエスト
     * @return レスポンス
     */
    CombinedResponse loginUserBulk(AccountParams params)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException;

    /**
     * ユーザ情報を認証します.
     *
     * @param params リクエスト
     * @return レスポンス
     */
    AccountResponse loginUser(AccountParams params)
            throws AccountException, CommunicationException, ServerException,
            RequestException, ResourceException, SslConnectionException,
            ValidationException, SessionException;

    /**
     * 固定のライセンス情報を取得します.
     *
     * @param params リクエスト
     * @return レスポンス
     */
    AccountResponse getStaticLicense(AccountParams params) throws McopException;

    /**
     * ライセンス情報を取得します.
     *
     * @param params リクエスト
     * @return レスポンス
     */
    AccountResponse getLicense(AccountParams params)
        throws AccountException, CommunicationException, ServerException,
        RequestException, ResourceException, SslConnectionException,
        ValidationException, SessionException;

    /**
     * ユーザを検証します.
     *
     * @param params リクエスト
     * @return レスポンス
     */
    AccountResponse validUser(AccountParams params)
        throws AccountException, CommunicationException, ServerException,
        RequestException, ResourceException, SslConnectionException,
        ValidationException, SessionException;

    /**
     * ユーザをバルクで検証します.
     *
     * @param params リクエスト
     * @return レスポンス
     */
    CombinedResponse validUserBulk(AccountParams params)
        throws AccountException, CommunicationException, ServerException,
        RequestException, ResourceException, SslConnectionException,
        ValidationException, SessionException;
}
