/*
 * Sends attachment-conversion and converted-file download requests to the server's FileConvert.do
 * action through one injected HttpRequester, and turns the replies into response objects. Each
 * public request method follows the same order: check the request and session ID, set POST, the
 * action file and the action name, clear old parameters, add the new ones, execute, then parse.
 * The requester keeps the method, action and parameters between calls, so one request must finish
 * before another starts on the same instance. cancel() forwards to the requester when it supports
 * cancelling. The HashMap overloads add three businesschat parameters and declare McopException,
 * while the interface methods raise it without declaring it.
 */
package jp.selrerex.common.data.convert;

import com.google.inject.Inject;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Objects;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * 添付ファイル変換インターフェース実装.
 */
public class FileConverterImpl implements FileConverter, Cancelable {
	/** XMLパーサー. */
	private XmlPullParser mParser;

	/** サーバーアクセス. */
	private HttpRequester mAccess;

	/**
	 * コンストラクタ.
	 * 
	 * @param parser
	 *            XMLパーサー.
	 * @param access
	 *            サーバーアクセス.
	 */
	@Inject
	public FileConverterImpl(XmlPullParser parser, HttpRequester access) {
		// Both collaborators are kept for the life of the instance, and the same parser is reused
		// to read every XML reply.
		mParser = parser;
		mAccess = access;
	}

	/**
	 * Cancels only when the injected requester also implements Cancelable; otherwise the call does
	 * nothing.
	 */
	@Override
	public void cancel() {
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	/**
	 * Builds the convert action's parameters from the request, posts them and returns the parsed
	 * XML reply; a null body from the requester is reported as an HTTP error carrying its status
	 * code.
	 */
	@Override
	public ConvertResponse convert(ConvertRequest request)
			throws  AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		// A null request fails with NullPointerException and a null or empty session ID with
		// IllegalArgumentException, both before the requester is touched.
		Objects.requireNonNull(request, "Request parameter is null.");
		if (StringUtil.isEmpty(request.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}

		// The method, action file and action are set again on every call because the requester is
		// shared, and getFile leaves the action set to "getFile".
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);

		// アクションの設定
		mAccess.setAction("convert");

		// 設定済みのリクエストパラメータをクリア
		mAccess.clearRequestParameter();

		// セッションID
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				request.getSessionId());

		// 変換タイプ
		mAccess.setRequestParameter("convertMethod", request.getConvertMethod()
				.toString());

		// プロバイダ番号
		mAccess.setRequestParameter("providerNo", String.valueOf(request
				.getProviderNo()));

		// フォルダID
		mAccess.setRequestParameter("folderID", request.getFolderId());

		// メッセージID
		mAccess.setRequestParameter("messageID", request.getMessageId());

		// ファイルインデックス
		mAccess.setRequestParameter("fileNo", String.valueOf(request
				.getFileNo()));

		// 画質
		mAccess.setRequestParameter("convertQuality", String.valueOf(request
				.getConvertQuality()));

		// 添付ファイルが添付されているzipファイルか
		mAccess.setRequestParameter(ConvertRequest.KEY_IN_ZIP_FILE, String
				.valueOf(request.isInZipFile()));

		// zipファイルパスワード
		if (!StringUtil.isEmpty(request.getZipPassword())) {
			// Optional values are sent only when non-empty, so a null or "" zip password leaves
			// the parameter out entirely.
			mAccess.setRequestParameter(ConvertRequest.KEY_ZIP_PASSWORD,
					request.getZipPassword());
		}

		// ファイルパスワード（読み込み）
		if (!StringUtil.isEmpty(request.getFilePasswordForRead())) {
			// The read password follows the same rule: it is added only when non-empty.
			mAccess.setRequestParameter(
					ConvertRequest.KEY_FILE_PASSWORD_FOR_READ, request
							.getFilePasswordForRead());
		}

		// ファイルパスワード（書き込み）
		if (!StringUtil.isEmpty(request.getFilePasswordForWrite())) {
			mAccess.setRequestParameter(
					ConvertRequest.KEY_FILE_PASSWORD_FOR_WRITE, request
							.getFilePasswordForWrite());
		}

		// 要求メールフォーマット
		String bodyFormat = "text";
		// The body format falls back to "text" only when it is null; an empty string is sent as
		// is.
		if (request.getBodyFormat() != null) {
			bodyFormat = request.getBodyFormat();
		}
		// The header always offers both text and html, whatever requiredMailFormat value was
		// chosen above.
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFormat);

		// メールボディ最大サイズ
		mAccess.setRequestParameter("maxBodySize", "-1");

		String response = mAccess.doExecute();
		// A null reply from doExecute is treated as an HTTP failure; the status code is read from
		// the requester for the message, so a 500 reply gives "Http Error : [500]".
		if (response == null) {
			int code = mAccess.getStatusCode();
			// McopException is not in this method's throws list, so sneakyThrow rethrows it
			// unchanged; callers that catch only the declared types will not catch it.
			throw sneakyThrow(new McopException(String.format("Http Error : [%d]", code)));
		}

		// The reply string is parsed as XML and its root values are copied into a new
		// ConvertResponse.
		return parseConvertResponse(response);
	}
	
	/**
	 * 変換リクエスト.
	 * 
	 * @param request
	 *            リクエストパラメータ.
	 * @param businessChatParam
	 *            businesschat用.
	 * @return 変換リクエストレスポンス.
	 * @throws McopException
	 *             HTTPエラー時に送出されます.
	 */
	public ConvertResponse convert(ConvertRequest request,
			HashMap<String, String> businessChatParam) throws McopException {

		// Same sequence as the interface convert plus the businesschat parameters;
		// businessChatParam must be non-null, and McopException is declared here, so it is thrown
		// directly.
		Objects.requireNonNull(request, "Request parameter is null.");
		if (StringUtil.isEmpty(request.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);

		// アクションの設定
		mAccess.setAction("convert");

		// 設定済みのリクエストパラメータをクリア
		mAccess.clearRequestParameter();

		// セッションID
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				request.getSessionId());

		// 変換タイプ
		mAccess.setRequestParameter("convertMethod", request.getConvertMethod()
				.toString());

		// プロバイダ番号
		mAccess.setRequestParameter("providerNo", String.valueOf(request
				.getProviderNo()));

		// フォルダID
		mAccess.setRequestParameter("folderID", request.getFolderId());

		// メッセージID
		mAccess.setRequestParameter("messageID", request.getMessageId());

		// ファイルインデックス
		mAccess.setRequestParameter("fileNo", String.valueOf(request
				.getFileNo()));

		// 画質
		mAccess.setRequestParameter("convertQuality", String.valueOf(request
				.getConvertQuality()));

		// 添付ファイルが添付されているzipファイルか
		mAccess.setRequestParameter(ConvertRequest.KEY_IN_ZIP_FILE, String
				.valueOf(request.isInZipFile()));

		// zipファイルパスワード
		if (!StringUtil.isEmpty(request.getZipPassword())) {
			mAccess.setRequestParameter(ConvertRequest.KEY_ZIP_PASSWORD,
					request.getZipPassword());
		}

		// ファイルパスワード（読み込み）
		if (!StringUtil.isEmpty(request.getFilePasswordForRead())) {
			mAccess.setRequestParameter(
					ConvertRequest.KEY_FILE_PASSWORD_FOR_READ, request
							.getFilePasswordForRead());
		}

		// ファイルパスワード（書き込み）
		if (!StringUtil.isEmpty(request.getFilePasswordForWrite())) {
			mAccess.setRequestParameter(
					ConvertRequest.KEY_FILE_PASSWORD_FOR_WRITE, request
							.getFilePasswordForWrite());
		}

		// 要求メールフォーマット
		String bodyFormat = "text";
		if (request.getBodyFormat() != null) {
			bodyFormat = request.getBodyFormat();
		}
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFormat);

		// メールボディ最大サイズ
		mAccess.setRequestParameter("maxBodySize", "-1");

		// A key missing from the map gives null, which is passed to the requester as the parameter
		// value.
		String businesschatToken = businessChatParam.get("businesschatToken");
		mAccess.setRequestParameter("businesschatToken", businesschatToken);

		String businesschatFileID = businessChatParam.get("businesschatFileID");
		mAccess.setRequestParameter("businesschatFileID", businesschatFileID);

		String businesschatThumb = businessChatParam.get("businesschatThumb");
		mAccess.setRequestParameter("businesschatThumb", businesschatThumb);

		String response = mAccess.doExecute();
		if (response == null) {
			int code = mAccess.getStatusCode();
			// Unlike the interface overload, the HTTP error is thrown as a declared McopException
			// without sneakyThrow.
			throw new McopException(String.format("Http Error : [%d]", code));
		}

		return parseConvertResponse(response);
	}

	/**
	 * 変換リクエストのレスポンス解析
	 * 
	 * @param xml
	 *            レスポンスのXML.
	 * @return 変換リクエストレスポンス.
	 */
	private ConvertResponse parseConvertResponse(String xml) {
		ConvertResponse result = new ConvertResponse();

		// XmlUtil.getRoot parses the string with the shared parser, and ResponseParser copies the
		// root's values into the new response.
		ResponseParser.xmlObject2Respose(XmlUtil.getRoot(mParser, xml), result);

		result.getCode();

		return result;
	}

	/**
	 * Downloads the converted file as raw bytes; a non-200 header status means the bytes hold an
	 * XML error reply, which is parsed into a FileData instead of being returned as the file.
	 */
	@Override
	public FileData getFile(ConvertFile file) throws 
			AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		Objects.requireNonNull(file, "Request parameter is null.");
		if (StringUtil.isEmpty(file.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}

		// Uses the same parameter keys as convert, but sends none of the zip or file-password
		// parameters.
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);

		// アクションの設定
		mAccess.setAction("getFile");

		// 設定済みのリクエストパラメータをクリア
		mAccess.clearRequestParameter();

		// セッションID
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				file.getSessionId());

		// 変換タイプ
		mAccess.setRequestParameter("convertMethod", file.getConvertMethod()
				.toString());

		// プロバイダ番号
		mAccess.setRequestParameter("providerNo", String.valueOf(file
				.getProviderNo()));

		// フォルダID
		mAccess.setRequestParameter("folderID", file.getFolderId());

		// メッセージID
		mAccess.setRequestParameter("messageID", file.getMessageId());

		// ファイルインデックス
		mAccess.setRequestParameter("fileNo", String.valueOf(file.getFileNo()));

		// 画質
		mAccess.setRequestParameter("convertQuality", String.valueOf(file
				.getConvertQuality()));

		// 要求メールフォーマット
		String bodyFormat = "text";
		if (file.getBodyFormat() != null) {
			bodyFormat = file.getBodyFormat();
		}
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFormat);

		// メールボディ最大サイズ
		mAccess.setRequestParameter("maxBodySize", "-1");

		// doExecuteRow returns the body as bytes; null is reported as an HTTP error, the same way
		// as in convert.
		byte[] responseByte = mAccess.doExecuteRow();
		if (responseByte == null) {
			int code = mAccess.getStatusCode();
			throw sneakyThrow(new McopException(String.format("Http Error : [%d]", code)));
		}

		// A null header status is handled like 200, so the bytes go straight to
		// parseGetFileResponse.
		Integer headerCode = mAccess.getStatusFromHeader();
		// 200以外の場合はエラーレスポンスとして解析する
		if (headerCode != null && !headerCode.equals(HttpURLConnection.HTTP_OK)) {
			FileData data = new FileData();
			String xml;
			try {
				// The error body is decoded with the requester's character encoding; if that
				// encoding name is unsupported, the exception is caught and control falls through
				// to the success path below.
				xml = new String(responseByte, mAccess.getCharacterEncoding());
				ResponseParser.xmlObject2Respose(XmlUtil.getRoot(mParser, xml), data);
				return data;
			} catch (UnsupportedEncodingException ex) {
			}
		}

		// Reached for HTTP 200, for a missing header status, or when the error body could not be
		// decoded.
		return parseGetFileResponse(responseByte, file.getSessionId());
	}
	
	/**
	 * 変換済添付ファイル取得
	 * 
	 * @param file
	 *            変換済添付ファイル.
	 * @param businessChatParam
	 *            businesschat用.
	 * @return {@link FileData}.
	 * @throws McopException
	 *             HTTPエラー時に送出されます.
	 */
	public FileData getFile(ConvertFile file,
			HashMap<String, String> businessChatParam) throws McopException {

		// Same as the interface getFile plus the three businesschat parameters; McopException is
		// declared here and thrown directly.
		Objects.requireNonNull(file, "Request parameter is null.");
		if (StringUtil.isEmpty(file.getSessionId())) {
			throw new IllegalArgumentException(
					"Illegal sessionId (null or empty).");
		}

		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);

		// アクションの設定
		mAccess.setAction("getFile");

		// 設定済みのリクエストパラメータをクリア
		mAccess.clearRequestParameter();

		// セッションID
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY,
				file.getSessionId());

		// 変換タイプ
		mAccess.setRequestParameter("convertMethod", file.getConvertMethod()
				.toString());

		// プロバイダ番号
		mAccess.setRequestParameter("providerNo", String.valueOf(file
				.getProviderNo()));

		// フォルダID
		mAccess.setRequestParameter("folderID", file.getFolderId());

		// メッセージID
		mAccess.setRequestParameter("messageID", file.getMessageId());

		// ファイルインデックス
		mAccess.setRequestParameter("fileNo", String.valueOf(file.getFileNo()));

		// 画質
		mAccess.setRequestParameter("convertQuality", String.valueOf(file
				.getConvertQuality()));

		// 要求メールフォーマット
		String bodyFormat = "text";
		if (file.getBodyFormat() != null) {
			bodyFormat = file.getBodyFormat();
		}
		mAccess.setRequestHeader("X-Accept-MailFormat", "text,html");
		mAccess.setRequestParameter("requiredMailFormat", bodyFormat);

		// メールボディ最大サイズ
		mAccess.setRequestParameter("maxBodySize", "-1");

		String businesschatToken = businessChatParam.get("businesschatToken");
		mAccess.setRequestParameter("businesschatToken", businesschatToken);

		String businesschatFileID = businessChatParam.get("businesschatFileID");
		mAccess.setRequestParameter("businesschatFileID", businesschatFileID);

		String businesschatThumb = businessChatParam.get("businesschatThumb");
		mAccess.setRequestParameter("businesschatThumb", businesschatThumb);

		// The raw reply and the status header are handled exactly as in the interface getFile.
		byte[] responseByte = mAccess.doExecuteRow();
		if (responseByte == null) {
			int code = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", code));
		}

		Integer headerCode = mAccess.getStatusFromHeader();
		// 200以外の場合はエラーレスポンスとして解析する
		if (headerCode != null && !headerCode.equals(HttpURLConnection.HTTP_OK)) {
			FileData data = new FileData();
			String xml;
			try {
				xml = new String(responseByte, mAccess.getCharacterEncoding());
				ResponseParser.xmlObject2Respose(XmlUtil.getRoot(mParser, xml), data);
				return data;
			} catch (UnsupportedEncodingException ex) {
			}
		}

		return parseGetFileResponse(responseByte, file.getSessionId());
	}

	/**
	 * 変換済添付ファイル取得のレスポンス解析
	 * 
	 * @param response
	 *            レスポンス.
	 * @param sessionId
	 *            セッションID.
	 * @return 変換済添付ファイル取得のレスポンス.
	 */
	private FileData parseGetFileResponse(byte[] response, String sessionId) {
		// Builds a success result without inspecting the bytes: code 200, text "success", the
		// caller's session ID and the whole body as the file content.
		FileData result = new FileData();
		result.setCode(HttpURLConnection.HTTP_OK);
		result.setText("success");
		result.setSessionId(sessionId);

		result.setFileData(response);

		return result;
	}

	/**
	 * インターフェースで宣言されていない検査例外をそのまま送出する.
	 * 
	 * @param thrown
	 *            送出する例外.
	 * @return 戻ることはない.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased at run time, so the original Throwable is thrown
		// unchanged and the method never returns. Its RuntimeException return type only lets
		// callers write "throw sneakyThrow(...)" so the compiler sees the branch end.
		throw (T) thrown;
	}
}
