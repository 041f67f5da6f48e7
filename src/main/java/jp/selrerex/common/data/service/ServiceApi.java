package jp.selrerex.common.data.service;

import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.service.AccountException;

/**
 * Service operations served by ACTION_FILE. getAvailableFunctions and getServiceList declare the
 * same eight checked exceptions. logoutUser declares only McopException, so its failure kinds
 * cannot be told apart from its signature.
 */
public interface ServiceApi {

    /** アクションファイル */
    public static final String ACTION_FILE = "Service.do";

    /**
     * ユーザーが有効化しているパッケージ機能一覧取得
     * 
     * @throws AccountException
     */
    ServiceResponse getAvailableFunctions(ServiceRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;

    /**
     * サービスリストを取得
     * <p>
     * 有効なサービス一覧とユーザーの利用可能機能を取得する。
     * </p>
     * 
     * @return 有効なサービス一覧とユーザーの利用可能機能
     * @throws CommunicationException  通信エラー
     * @throws ServerException       サーバーエラー
     * @throws SslConnectionException SSL接続エラー
     * @throws ValidationException   バリデーションエラー
     * @throws SessionException      セッション要求
     * @throws ResourceException     リソースなし
     * @throws AccountException      アカウント要求
     * @throws RequestException      その他リクエストエラー
     */
    ServiceResponse getServiceList(ServiceRequest request) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException;
    /**
     * Logs out the user.
     * @param request request parameters.
     * @throws McopException When something goes wrong.
     */
    ServiceResponse logoutUser(ServiceRequest request) throws McopException;
}
