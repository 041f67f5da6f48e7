package jp.selrerex.common.data;

import java.util.List;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;

import org.apache.http.HttpEntity;

/**
 * サーバHttpアクセス時に、URLや送信データ等のデータ設定を行う為のインタフェースです。
 *
 */
public interface HttpRequester {
	
	/** GETメソッド */
	public final static String METHOD_GET = "GET";
	/** POSTメソッド */
	public final static String METHOD_POST = "POST";
	
	/**
	 * メソッドを指定します。
	 * 
	 * @param method "GET"か"POST"の指定を行う
	 */
	public void setMethod(String method);
	
	/**
	 * Action を指定します。
	 * 
	 * @param action 　Pathに含めるActionを設定します
	 */
	public void setAction(String action);
	
	/**
	 * ActionFile を指定します。
	 * 
	 * @param actionFile ActionFile
	 */
	public void setActionFile(String actionFile);

	/**
	 * URLテキストを指定します。
	 * 
	 * @param uriText URL文字列
	 */
	public void setUriText(String uriText);
	
	/**
	 * ContextURLを指定します。
	 * 
	 * @param contextUri ContextURLを指定します。
	 */
	public void setContextUri(String contextUri);

	/**
	 * リクエストパラメータを設定します。
	 * @param key キー
	 * @param value 値
	 */
	public void setRequestParameter(String key, String value);
	
	/**
	 * Http Body部に設定するHttpEntityを設定します。
	 *
	 * @param httpEntity HttpEntity
	 */
	public void setHTTPEntity(HttpEntity httpEntity);
	
	/**
	 * リクエストヘッダを設定します。
	 * @param key キー
	 * @param value 値
	 */
	public void setRequestHeader(String key, String value);

	/**
	 * リクエストパラメータをクリアします。
	 */
	public void clearRequestParameter();	
	
	/**
	 * Userエージェントを設定します。
	 * 
	 * @param userAgent UserAgent文字列
	 */
	public void setUserAgent(String userAgent);
	
	/**
	 * 文字コードを指定します。
	 * 
	 * @param characterEncoding String型の文字コード
	 */
	public void setCharacterEncoding(String characterEncoding);

	/**
	 * 通信を行い、結果を文字列で返す。
	 *
	 * @return Http返却時の文字列
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	public String doExecute() throws AccountException, CommunicationException, ServerException,
	RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
	
	/**
	 * 通信を行い、結果をバイナリで返す。
	 *
	 * @return バイナリ形式のレスポンス
	 * @throws AccountException
	 * @throws CommunicationException
	 * @throws ServerException
	 * @throws RequestException
	 * @throws ResourceException
	 * @throws SslConnectionException
	 * @throws ValidationException
	 * @throws SessionException
	 */
	public byte[] doExecuteRow() throws AccountException, CommunicationException, ServerException,
	RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;
	
	/**
	 * statusCodeを取得します。
	 * 
	 * @return statusCodeの返却値
	 */
	public int getStatusCode();
	/**
	 * レスポンスヘッダから、ステータスコードを取得します。
	 * @return ステータスコード
	 */
	public Integer getStatusFromHeader();

	/**
	 * 文字コードを取得します。
	 * 
	 * @return String型の文字コード
	 */
	public String getCharacterEncoding();

	/**
	 * キーを指定し、レスポンスヘッダの値のリストを取得します。
	 * 
	 * @param name キー
	 * @return 値リスト
	 */
	public List<String> getResponseHeaders(String name);

}
