package jp.selrerex.common.data.ac;

import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * 発着信APIメソッドインターフェース
 *
 */
public interface CallHistoryApi {
	/** actionファイル */
	public static final String ACTION_FILE = "UnifiedCom.do";
	/**
	 * 発着信履歴登録
	 * @param request 発着信APIリクエスト
	 * @return レスポンス
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	CallHistoryResponse saveCallHistory(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;
	/**
	 * 発着信履歴削除
	 * @param request 発着信APIリクエスト
	 * @return レスポンス
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	CallHistoryResponse deleteCallHistory(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;
	/**
	 * 発着信検索
	 * @param request 発着信APIリクエスト
	 * @return レスポンス
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	CallHistoryResponse searchCallHistory(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;
	/**
	 * 発着信の新着件数リセット
	 * @param request 発着信APIリクエスト
	 * @return レスポンス
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	CallHistoryResponse resetBadgeCount(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;
	/**
	 * 発着信の表示名更新
	 * @param request 発着信APIリクエスト
	 * @return レスポンス
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	CallHistoryResponse callHistoryUpdateDisplayName(CallHistoryRequest request)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;
}
