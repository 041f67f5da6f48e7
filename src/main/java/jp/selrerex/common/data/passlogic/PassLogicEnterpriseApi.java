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
 * パスワード管理機能のAPI
 *
 */
public interface PassLogicEnterpriseApi {

    /**
     * PassLogicEnterpriseClient sends every request to this one action file and tells the calls
     * apart only by the action name, such as passlogicauth or passlogicchgpass3. Unlike
     * PassLogicApi, every method here returns PassLogicResult, so callers get the code to error
     * type mapping directly. A class implementing both interfaces must qualify ACTION_FILE, since
     * the two constants share the name.
     */
    public static final String ACTION_FILE = "PassLogicEnterprise.do";

    /**
     * PassLogic認証を行います。
     *
     * @param aParam リクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResult passLogicAuth(PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * PassLogicパスワード変更１部分。
     *
     * @param aParam レクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResult passLogicChgPass1(PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * PassLogicパスワード変更２部分。
     *
     * @param aParam レクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResult passLogicChgPass2(PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * PassLogicパスワード変更３部分。
     *
     * @param aParam レクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResult passLogicChgPass3(PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * PassLogicパスワード変更４部分。
     *
     * @param aParam レクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResult passLogicChgPass4(PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

    /**
     * ワンタイムパスワード取得処理を実行します。
     *
     * @param aParam リクエストパラメータ
     * @return ワンタイムパスワード取得結果
     * @throws AccountException Account erroroccured (CommunicationException or ServerException or RequestException or ResourceException or ValidationException  or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    PassLogicResult passLogicReqKey(PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

}
