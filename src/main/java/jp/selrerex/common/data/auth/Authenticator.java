package jp.selrerex.common.data.auth;

import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * 各種認証操作 IFを定義するクラス。
 *
 */
public interface Authenticator {

    /**
     * サービス認証 <br/>
     *
     * 指定した情報を元に認証を行う。
     *
     * @param request 認証を行うための情報を格納したオブジェクト
     * @return 認証した結果
     * @throws AccountException
     * @throws CommunicationException
     * @throws ServerException
     * @throws RequestException
     * @throws ResourceException
     * @throws SslConnectionException
     * @throws ValidationException
     * @throws SessionException
     */
    public AuthResponse authenticate(AuthRequest2 request)
            throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException,
            SessionException;

    /** 通信先ファイル */
    public static final String ACTION_FILE = "NSASAuth.do";

}
