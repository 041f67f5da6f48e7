package jp.selrerex.common.data.convert;

import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * 添付ファイル変換インターフェース.
 */
public interface FileConverter {
	/** 添付ファイル変換のアクションファイル名. */
	String ACTION_FILE = "FileConvert.do";

	/**
	 * 添付ファイル変換要求.
	 * 
	 * @param request
	 *            リクエスト.
	 * @return レスポンス.
	 * @throws AccountException
	 *             認証に失敗した際に送出されます.
	 * @throws CommunicationException
	 *             通信障害時に送出されます.
	 * @throws ServerException
	 *             サーバーエラー時に送出されます.
	 * @throws RequestException
	 *             リクエスト構築エラー時に送出されます.
	 * @throws ResourceException
	 *             リソースが取得できない時に送出されます.
	 * @throws SslConnectionException
	 *             SSL接続エラー時に送出されます.
	 * @throws ValidationException
	 *             エラー時に送出されます.
	 * @throws SessionException
	 *             エラー時に送出されます.
	 */
	ConvertResponse convert(ConvertRequest request) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException;

	/**
	 * 変換済み添付ファイル取得.
	 * 
	 * @param file
	 *            ファイル.
	 * @return 取得したファイル.
	 * @throws AccountException
	 *             認証に失敗した際に送出されます.
	 * @throws CommunicationException
	 *             通信障害時に送出されます.
	 * @throws ServerException
	 *             サーバーエラー時に送出されます.
	 * @throws RequestException
	 *             リクエスト構築エラー時に送出されます.
	 * @throws ResourceException
	 *             リソースが取得できない時に送出されます.
	 * @throws SslConnectionException
	 *             SSL接続エラー時に送出されます.
	 * @throws ValidationException
	 *             エラー時に送出されます.
	 * @throws SessionException
	 *             エラー時に送出されます.
	 */
	FileData getFile(ConvertFile file) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException;
}
