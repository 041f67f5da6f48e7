package jp.selrerex.common.data.preference;

import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

/**
 * Settings operations. Every method, savePassword included, declares the same set of checked
 * exceptions, and both account methods return AccountListResponse.
 */
public interface PreferenceService {

	/**
	 * Action name used for these settings requests.
	 */
	public static final String ACTION_FILE = "Preference.do";

	/**
	 * アカウント一覧を取得する
	 *
	 * @param request アカウント一覧取得に必要なパラメータ
	 * @return アカウント一覧取得結果
	 * @throws AccountException アカウントエラーの場合
	 * @throws CommunicationException 通信に失敗した場合
	 * @throws ServerException サーバエラーの場合
	 * @throws RequestException リクエストエラーの場合
	 * @throws ResourceException リソースエラーの場合
	 * @throws SslConnectionException SSL接続エラーの場合
	 * @throws ValidationException 入力チェックエラーの場合
	 * @throws SessionException セッションエラーの場合
	 */
	AccountListResponse getAccountList(
			AccountRequest request) throws AccountException, CommunicationException,
			ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * アカウント保存を行う
	 *
	 * @param request アカウント保存に必要なパラメータ
	 * @return アカウント保存結果
	 * @throws AccountException アカウントエラーの場合
	 * @throws CommunicationException 通信に失敗した場合
	 * @throws ServerException サーバエラーの場合
	 * @throws RequestException リクエストエラーの場合
	 * @throws ResourceException リソースエラーの場合
	 * @throws SslConnectionException SSL接続エラーの場合
	 * @throws ValidationException 入力チェックエラーの場合
	 * @throws SessionException セッションエラーの場合
	 */
	AccountListResponse saveAccount(
			AccountRequest request) throws AccountException, CommunicationException,
			ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * パスワード変更を行う
	 * @param request パスワード変更に必要なパラメータ
	 * @return パスワード変更結果
	 */
	PreferenceBase savePassword(
			PasswordSetting request)
					throws AccountException, CommunicationException, ServerException,
					RequestException, ResourceException,
					SslConnectionException, ValidationException, SessionException;

}
