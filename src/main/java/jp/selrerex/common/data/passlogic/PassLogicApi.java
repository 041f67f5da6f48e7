package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * Password change is split into four calls, numbered 1 to 4 in the method names. Every method
 * takes the same PassLogicParams type, so the signature does not say which keys a step needs; the
 * implementation decides that.
 */
public interface PassLogicApi {

    /**
     * Name of the server action file these calls are sent to. It differs from
     * PassLogicEnterpriseApi.ACTION_FILE. A class implementing both interfaces must qualify the
     * name, because an unqualified ACTION_FILE is then ambiguous and does not compile.
     */
    public static final String ACTION_FILE = "PassLogic.do";

    /**
     * PassLogicレスポンスを取得する、パスワード変更１部分。
     *
     * @param aParam レクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResponse passLogicChgPass1(PassLogicParams aParam)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * PassLogicレスポンスを取得する、パスワード変更２部分。
     *
     * @param aParam レクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResponse passLogicChgPass2(PassLogicParams aParam)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * PassLogicレスポンスを取得する、パスワード変更３部分。
     *
     * @param aParam レクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResponse passLogicChgPass3(PassLogicParams aParam)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * PassLogicレスポンスを取得する、パスワード変更４部分。
     *
     * @param aParam レクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResponse passLogicChgPass4(PassLogicParams aParam)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * PassLogicレスポンスを取得する。
     *
     * @param aParam レクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResponse passLogicGetUser(PassLogicParams aParam)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * Same parameter type, return type and exceptions as passLogicGetUser. When the returned
     * object is a PassLogicResult, getPasslogicGetUserErrorType maps its code to an error type:
     * 200 gives 4, 410 gives 7 and 423 gives 6.
     */
    PassLogicResponse passLogicGetUserSpecial(PassLogicParams aParam)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;


    /**
     * ワンタイムパスワード取得処理を実行します。
     *
     * @param aParam リクエストパラメータ
     * @return ワンタイムパスワード取得結果
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResponse passLogicReqKey(PassLogicParams aParam)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;


    /**
     * ワンタイムパスワード取得処理を実行します。
     *
     * @param aParam リクエストパラメータ
     * @return ワンタイムパスワード取得結果
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResponse passLogicReqKeySpecial(PassLogicParams aParam)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;
}
