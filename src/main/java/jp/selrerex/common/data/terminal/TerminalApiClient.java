/*
 * Sends three terminal-management actions over the injected HttpRequester and turns each XML reply
 * into a response object. Each public method checks the request's four credentials, then sets the
 * shared requester to POST, the TerminalApi action file and its action name. It then clears and
 * refills the parameters, runs the request and hands the text to a parse method. Every parse
 * method reads the common fields through ResponseParser and stops unless the code is 200. Only
 * then does it read the optional enabledSharedTerminal and terminalInfo elements under the
 * response element. The requester and parser are fields reused by every call, so calls on one
 * instance share their state, and interleaved calls would overwrite each other's settings.
 */
package jp.selrerex.common.data.terminal;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * 端末管理APIのクライアントクラス。
 */
public class TerminalApiClient implements TerminalApi, Cancelable {

	/**
	 * One pull parser is shared by all three parse methods and handed to XmlUtil.getRoot for each
	 * reply.
	 */
	private XmlPullParser mParser;
	/**
	 * The requester keeps its method, action and parameters between calls, which is why each
	 * public method clears the parameters before setting its own.
	 */
	private HttpRequester mAccess;
	
	/**
	 * Guice supplies both collaborators, and nothing in this class creates or resets them.
	 */
	@Inject
	public TerminalApiClient(final XmlPullParser parser, final HttpRequester httpRequester) {
		this.mParser = parser;
		this.mAccess = httpRequester;
	}

	/**
	 * 取得したXMLから、共有端末機能の指定(有効/無効)を解析して返します。<br />
	 * 
	 * @param emEnabledSharedTerminal SharedTerminalの要素
	 * @return 解析された指定(有効/無効)
	 */
	private boolean parseEnabledSharedTerminalElement(final XmlElement emEnabledSharedTerminal) {
		
		String xmlText;
		boolean result;

		//-- 共有端末機能の指定
		xmlText = emEnabledSharedTerminal.getText();
		// false is passed here as the fallback value, whereas parseTerminalInfoElement passes true
		// for the unregistered attribute, so the two defaults lean opposite ways.
		result = StringUtil.toBoolean(xmlText, false);
		
		return result;
	}
	
	/**
	 * 取得したXMLを TerminalInfoResponse に解析して返します。<br />
	 * 
	 * @param responseData XMLのデータ
	 * @return 解析された共有端末情報
	 */
	private TerminalInfoResponse parseGetTerminalInfoResponse(final String responseData) {
		
		TerminalInfoResponse response;
		XmlElement xml;
		XmlElement emResponse;
		XmlElement emEnabledSharedTerminal;
		XmlElement emTerminalInfo;
		
		//-- XMLのレスポンスを保持するオブジェクトの生成
		response = new TerminalInfoResponse();
		
		//-- 共通情報の解析
		xml = XmlUtil.getRoot(mParser, responseData);
		// ResponseParser fills the common fields from the root element, including the code checked
		// next.
		ResponseParser.xmlObject2Respose(xml, response);

		// レスポンスが正常で無いときは、処理をお終いにする
		if (response.getCode() != 200) {
			// For any code other than 200 the response keeps its constructor defaults: sharing
			// false and terminal info null.
			return response;
		}
		
		//-- 共有端末機能の指定があれば、それを取得する
		emResponse = xml.getElement("response");
		// The response element is used without a null check, so a 200 reply is expected to contain
		// it, while both children read below are optional.
		emEnabledSharedTerminal = emResponse.getElement("enabledSharedTerminal");
		if (null != emEnabledSharedTerminal) {
			response.setEnabledSharedTerminal(parseEnabledSharedTerminalElement(emEnabledSharedTerminal));
		}
		
		//-- 対象の端末の情報があれば、それを取得する
		emTerminalInfo = emResponse.getElement("terminalInfo");
		if (null != emTerminalInfo) {
			// Terminal info is set only when the element exists, and otherwise getTerminalInfo
			// returns null.
			response.setTerminalInfo(parseTerminalInfoElement(emTerminalInfo));
		}
		
		return response;
	}
	
	/**
	 * 取得したXMLを RegisterTerminalResponse に解析して返します。<br />
	 * 
	 * @param responseData XMLのデータ
	 * @return 解析された端末登録結果・共有端末情報
	 */
	private RegisterTerminalResponse parseRegisterTerminalResponse(final String responseData) {

		// Same steps as parseGetTerminalInfoResponse, and only the type of the response object
		// differs, so a change to the XML layout has to be made in all three parse methods.
		RegisterTerminalResponse response;
		XmlElement xml;
		XmlElement emResponse;
		XmlElement emEnabledSharedTerminal;
		XmlElement emTerminalInfo;
		
		//-- XMLのレスポンスを保持するオブジェクトの生成
		response = new RegisterTerminalResponse();
		
		//-- 共通情報の解析
		xml = XmlUtil.getRoot(mParser, responseData);
		ResponseParser.xmlObject2Respose(xml, response);

		// レスポンスが正常で無いときは、処理をお終いにする
		if (response.getCode() != 200) {
			return response;
		}
		
		//-- 共有端末機能の指定があれば、それを取得する
		emResponse = xml.getElement("response");
		emEnabledSharedTerminal = emResponse.getElement("enabledSharedTerminal");
		if (null != emEnabledSharedTerminal) {
			response.setEnabledSharedTerminal(parseEnabledSharedTerminalElement(emEnabledSharedTerminal));
		}
		
		//-- 対象の端末の情報があれば、それを取得する
		emTerminalInfo = emResponse.getElement("terminalInfo");
		if (null != emTerminalInfo) {
			response.setTerminalInfo(parseTerminalInfoElement(emTerminalInfo));
		}
		
		return response;
	}
	
	/**
	 * 取得したXMLを TerminalInfo に解析して返します。<br />
	 * 
	 * @param emTerminalInfo terminalInfo の XmlElement
	 * @return 解析された共有端末情報
	 */
	private TerminalInfo parseTerminalInfoElement(final XmlElement emTerminalInfo) {
		TerminalInfo ti;
		XmlElement emStatus;
		XmlElement emUsageType;
		String xmlText;
		boolean unregistered;

		//-- 返される共有端末情報の要素から、未登録の端末かどうかの判断を行う(属性にのみ設定される)
		xmlText = emTerminalInfo.getAttribute("unregistered");
		// With true as the fallback, a terminalInfo element whose unregistered attribute is absent
		// or not read as a boolean is treated as unregistered.
		unregistered = StringUtil.toBoolean(xmlText, true);

		//-- 返される共有端末情報を保持するオブジェクトの生成
		ti = new TerminalInfo();
		ti.setUnregistered(unregistered);

		// Status and usage type are read only for registered terminals, and an unregistered one
		// keeps the UNKNOWN values set by the TerminalInfo constructor. Example:
		// unregistered="false" with status and usageType children fills both, while
		// unregistered="true" ignores those children even when they are present.
		if (unregistered == false){
			//-- 共有端末情報の項目を取得
			emStatus = emTerminalInfo.getElement("status");
			emUsageType = emTerminalInfo.getElement("usageType");

			if (null != emStatus) {
				// Converting the text is left to EnableState.getValueFromString, and a missing
				// status element leaves UNKNOWN in place.
				ti.setStatus(EnableState.getValueFromString(emStatus.getText()));
			}
			if (null != emUsageType) {
				ti.setUsageType(UsageType.getValueFromString(emUsageType.getText()));
			}
		}
		
		return ti;
	}

	/**
	 * 取得したXMLを SerializableTerminalData に解析して返します。<br />
	 * 
	 * @param responseData XMLのデータ
	 * @return 解析された端末更新結果・共有端末情報
	 */
	private SerializableTerminalData parseUpdateTerminalUsageTypeResponse(final String responseData) {
		
		// Same steps again, this time building a SerializableTerminalData for the usage-type
		// update.
		SerializableTerminalData response;
		XmlElement xml;
		XmlElement emResponse;
		XmlElement emEnabledSharedTerminal;
		XmlElement emTerminalInfo;
		
		//-- XMLのレスポンスを保持するオブジェクトの生成
		response = new SerializableTerminalData();
		
		//-- 共通情報の解析
		xml = XmlUtil.getRoot(mParser, responseData);
		ResponseParser.xmlObject2Respose(xml, response);

		// レスポンスが正常で無いときは、処理をお終いにする
		if (response.getCode() != 200) {
			return response;
		}
		
		//-- 共有端末機能の指定があれば、それを取得する
		emResponse = xml.getElement("response");
		emEnabledSharedTerminal = emResponse.getElement("enabledSharedTerminal");
		if (null != emEnabledSharedTerminal) {
			response.setEnabledSharedTerminal(parseEnabledSharedTerminalElement(emEnabledSharedTerminal));
		}
		
		//-- 対象の端末の情報があれば、それを取得する
		emTerminalInfo = emResponse.getElement("terminalInfo");
		if (null != emTerminalInfo) {
			response.setTerminalInfo(parseTerminalInfoElement(emTerminalInfo));
		}
		
		return response;
	}
	
	@Override
	public void cancel() {
		// Cancellation reaches only requesters that also implement Cancelable, and with any other
		// requester this does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public TerminalInfoResponse getTerminalInfo(final TerminalInfoRequest ivo) throws McopException {
		
		String responseData;
		TerminalInfoResponse vo;

		//-- 入力情報のチェック
		if (null == ivo) {
			// A null request throws NullPointerException and an empty credential throws
			// IllegalArgumentException. The checks run in the order contract, user, password,
			// mobile, so the first empty one is the one named in the message.
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtil.isEmpty(ivo.getContractId())) {
			throw new IllegalArgumentException("Illegal contractId.");
		}
		if (StringUtil.isEmpty(ivo.getUserId())) {
			throw new IllegalArgumentException("Illegal userId.");
		}
		if (StringUtil.isEmpty(ivo.getPassword())) {
			throw new IllegalArgumentException("Illegal password.");
		}
		if (StringUtil.isEmpty(ivo.getMobileId())) {
			throw new IllegalArgumentException("Illegal mobileId.");
		}

		//-- HTTP/S のアクセスの条件を設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(TerminalApi.ACTION_FILE);
		mAccess.setAction("getTerminalInfo");
		// Clearing here, after the action is set but before any parameter is added, drops whatever
		// an earlier call left on the shared requester.
		mAccess.clearRequestParameter();
		
		//-- リクエスト・パラメータの設定(contractID /userID / password / mobileID)
		mAccess.setRequestParameter(TerminalRequest.KEY_CONTRACT_ID, ivo.getContractId());
		mAccess.setRequestParameter(TerminalRequest.KEY_USER_ID, ivo.getUserId());
		mAccess.setRequestParameter(TerminalRequest.KEY_PASSWORD, ivo.getPassword());
		mAccess.setRequestParameter(TerminalRequest.KEY_MOBILE_ID, ivo.getMobileId());
		
		//-- HTTP/S のアクセスの実行＆レスポンス・メッセージの取得
		responseData = mAccess.doExecute();
		
		//-- HTTP/S の通信エラー
		if (responseData == null) {
			// A null body from doExecute is the only transport failure checked. The requester's
			// status code goes into the McopException message, for example "Http Error : [500]".
			int statusCode = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", statusCode));
		}
		
		//-- XMLの解析と構築
		vo = parseGetTerminalInfoResponse(responseData);
		
		// A non-null body is always parsed, so a server-side error reported inside the XML comes
		// back as a response with a code other than 200, not as an exception.
		return vo;
	}

	@Override
	public RegisterTerminalResponse registerTerminal(final RegisterTerminalRequest ivo) throws McopException {
		
		String responseData;
		RegisterTerminalResponse vo;

		//-- 入力情報のチェック
		if (null == ivo) {
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtil.isEmpty(ivo.getContractId())) {
			throw new IllegalArgumentException("Illegal contractId.");
		}
		if (StringUtil.isEmpty(ivo.getUserId())) {
			throw new IllegalArgumentException("Illegal userId.");
		}
		if (StringUtil.isEmpty(ivo.getPassword())) {
			throw new IllegalArgumentException("Illegal password.");
		}
		if (StringUtil.isEmpty(ivo.getMobileId())) {
			throw new IllegalArgumentException("Illegal mobileId.");
		}

		//-- HTTP/S のアクセスの条件を設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(TerminalApi.ACTION_FILE);
		mAccess.setAction("registerTerminal");
		mAccess.clearRequestParameter();
		
		//-- リクエスト・パラメータの設定(contractID /userID / password / mobileID)
		mAccess.setRequestParameter(TerminalRequest.KEY_CONTRACT_ID, ivo.getContractId());
		mAccess.setRequestParameter(TerminalRequest.KEY_USER_ID, ivo.getUserId());
		mAccess.setRequestParameter(TerminalRequest.KEY_PASSWORD, ivo.getPassword());
		mAccess.setRequestParameter(TerminalRequest.KEY_MOBILE_ID, ivo.getMobileId());
		
		//-- リクエスト・パラメータの設定(terminalUsageType / version / carrier / maker / modelName / osVersion)
		mAccess.setRequestParameter(RegisterTerminalRequest.KEY_TERMINAL_USAGE_TYPE, String.valueOf(ivo.getTerminalUsageType().getValue()));
		// The usage type is always sent as the string form of getValue(), and a request that never
		// called setTerminalUsageType sends UsageType.UNKNOWN's value. The five descriptive fields
		// are added only when non-empty, so blank values for them are never sent.
		if (false == StringUtil.isEmpty(ivo.getAppliVersion())) {
			mAccess.setRequestParameter(RegisterTerminalRequest.KEY_APPLI_VERSION, ivo.getAppliVersion());
		}
		if (false == StringUtil.isEmpty(ivo.getCarrier())) {
			mAccess.setRequestParameter(RegisterTerminalRequest.KEY_CARRIER, ivo.getCarrier());
		}
		if (false == StringUtil.isEmpty(ivo.getMaker())) {
			mAccess.setRequestParameter(RegisterTerminalRequest.KEY_MAKER, ivo.getMaker());
		}
		if (false == StringUtil.isEmpty(ivo.getModelName())) {
			mAccess.setRequestParameter(RegisterTerminalRequest.KEY_MODEL_NAME, ivo.getModelName());
		}
		if (false == StringUtil.isEmpty(ivo.getOsVersion())) {
			mAccess.setRequestParameter(RegisterTerminalRequest.KEY_OS_VERSION, ivo.getOsVersion());
		}
		
		//-- HTTP/S のアクセスの実行＆レスポンス・メッセージの取得
		responseData = mAccess.doExecute();
		
		//-- HTTP/S の通信エラー
		if (responseData == null) {
			int statusCode = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", statusCode));
		}
		
		//-- XMLの解析と構築
		vo = parseRegisterTerminalResponse(responseData);
		
		return vo;
	}

	@Override
	public SerializableTerminalData updateTerminalUsageType(final TerminalData ivo) throws McopException {

		String responseData;
		SerializableTerminalData vo;

		//-- 入力情報のチェック
		if (null == ivo) {
			throw new NullPointerException("Request parameter is null.");
		}
		if (StringUtil.isEmpty(ivo.getContractId())) {
			throw new IllegalArgumentException("Illegal contractId.");
		}
		if (StringUtil.isEmpty(ivo.getUserId())) {
			throw new IllegalArgumentException("Illegal userId.");
		}
		if (StringUtil.isEmpty(ivo.getPassword())) {
			throw new IllegalArgumentException("Illegal password.");
		}
		if (StringUtil.isEmpty(ivo.getMobileId())) {
			throw new IllegalArgumentException("Illegal mobileId.");
		}

		//-- HTTP/S のアクセスの条件を設定
		mAccess.setMethod("POST");
		mAccess.setActionFile(TerminalApi.ACTION_FILE);
		// This action adds only the usage type to the four credentials, reusing the key defined in
		// RegisterTerminalRequest.
		mAccess.setAction("updateTerminalUsageType");
		mAccess.clearRequestParameter();
		
		//-- リクエスト・パラメータの設定(contractID /userID / password / mobileID)
		mAccess.setRequestParameter(TerminalRequest.KEY_CONTRACT_ID, ivo.getContractId());
		mAccess.setRequestParameter(TerminalRequest.KEY_USER_ID, ivo.getUserId());
		mAccess.setRequestParameter(TerminalRequest.KEY_PASSWORD, ivo.getPassword());
		mAccess.setRequestParameter(TerminalRequest.KEY_MOBILE_ID, ivo.getMobileId());
		
		//-- リクエスト・パラメータの設定(terminalUsageType)
		mAccess.setRequestParameter(RegisterTerminalRequest.KEY_TERMINAL_USAGE_TYPE, String.valueOf(ivo.getTerminalUsageType().getValue()));
		
		//-- HTTP/S のアクセスの実行＆レスポンス・メッセージの取得
		responseData = mAccess.doExecute();
		
		//-- HTTP/S の通信エラー
		if (responseData == null) {
			int statusCode = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", statusCode));
		}
		
		//-- XMLの解析と構築
		vo = parseUpdateTerminalUsageTypeResponse(responseData);
		
		return vo;
	}
}
