/*
 * Sends account and license requests to the Account.do endpoint through an injected HttpRequester
 * and turns the XML replies into AccountResponse or CombinedResponse objects. Each public call
 * checks its AccountParams, then resets the shared requester (POST, Account.do, an action name,
 * cleared parameters), adds its own parameters and runs the request. The user calls go through
 * accountExecute so that a stored warningOverTimeID is sent too; the two license calls execute
 * directly. A null reply becomes an McopException carrying the HTTP status code; otherwise
 * convertTo or convertToLicenseResponse reads the status element. Every call overwrites the
 * requester's settings, so calls on one instance must not overlap.
 */
package jp.selrerex.common.data.account;

import com.google.inject.Inject;

import java.util.Objects;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.ResetPasswordPrefs;
import jp.selrerex.common.data.card.CardApiImpl;
import jp.selrerex.common.data.card.CardGroupResponse;
import jp.selrerex.common.data.card.ContactListResult;
import jp.selrerex.common.data.config.ConfigClient;
import jp.selrerex.common.data.config.ConfigResponse;
import jp.selrerex.common.data.mail.AttachConfig;
import jp.selrerex.common.data.mail.MailServiceImpl;
import jp.selrerex.common.data.mss.MenuHolder;
import jp.selrerex.common.data.mss.MssRepository;
import jp.selrerex.common.data.preference.AccountListResponse;
import jp.selrerex.common.data.preference.PreferenceClient;
import jp.selrerex.common.data.service.ServiceApi2;
import jp.selrerex.common.data.service.ServiceResponse;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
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
import jp.selrerex.common.util.PreferenceStore;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * 認証にかかわるwebapi
 */
public class AccountApiClient implements AccountService, Cancelable {

	/**
	 * Pull parser reused by every XmlDocument and XmlUtil.getRoot call in this class to read reply
	 * text.
	 */
	private XmlPullParser mParser;
	/**
	 * Requester shared by every request method; each one sets method, action file, action and
	 * parameters on it before executing, so its state only belongs to the call in progress.
	 */
	private HttpRequester mAccess;

	/**
	 * Both collaborators come from Guice injection; nothing here checks them for null, so they
	 * must be supplied.
	 */
	@Inject
	public AccountApiClient(XmlPullParser parser,
                            HttpRequester access) {
		mParser = parser;
		mAccess = access;
	}

	/**
	 * Runs the already prepared request, adding the warning ID first; callers must set up and
	 * clear parameters before calling, or the added parameter would be wiped out.
	 */
	private String accountExecute() throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Reads the ID from the process-wide PreferenceStore, so whatever another part of the app
		// saved there is sent with every user request made through this method.
		String warningOverTimeID = PreferenceStore.getInstance().get("warning_over_time_id",
				String.class);

		// An empty or null ID adds nothing, so the server only sees warningOverTimeID when one is
		// stored.
		if (!StringUtil.isEmpty(warningOverTimeID)) {
			mAccess.setRequestParameter("warningOverTimeID", warningOverTimeID);
		}

		// A null result is passed back unchanged; each caller turns it into an McopException using
		// getStatusCode.
		return mAccess.doExecute();
	}

	// api用独自parse
	private AccountResponse convertTo(String data) {
		// Wraps the reply text in an XmlDocument built with the shared parser and hands it to the
		// document version, which does all the mapping.
		XmlDocument xmlData = new XmlDocument(mParser, data);
		return convertTo(xmlData);
	}

	// xmlDocument版
	private AccountResponse convertTo(XmlDocument xmlData) {
		// Maps the reply's response element onto a new AccountResponse; the bulk methods call this
		// version directly so the same parsed document can also feed the other converters.
		XmlElement xmlObj = xmlData.getXmlObject();
		final AccountResponse res = new AccountResponse();

		// ResponseParser fills the common fields first; the bulk methods later test getCode() on
		// the result, so this call has to stay ahead of them.
		ResponseParser.xmlObject2Respose(xmlObj, res);
		XmlElement statusElement;

		// The response element is dereferenced without a null check here and below, so the reply
		// must contain it; apiKeys and googleGeocoding are optional and leave the key unset when
		// absent.
		XmlElement apiKeysE = xmlObj.getElement("response").getElement("apiKeys");
		if (apiKeysE != null) {
			XmlElement apiE = apiKeysE.getElement("googleGeocoding");
			if (apiE != null) {
				String apiKey = apiE.getText();
				res.setApiKey(apiKey);
			}
		}

		// The status element is also read without a null check, so it is required; getAttribute
		// returns null for a missing attribute, which the next lines pass on or replace with
		// defaults.
		statusElement = xmlObj.getElement("response").getElement("status");
		res.setStatus(statusElement.getAttribute("status"));
		res.setVersion(statusElement.getAttribute("version"));
		res.setAccessToken(statusElement.getAttribute("accessToken"));
		// The second argument of each StringUtil.toInt or toBoolean call is the value used when
		// the attribute can't be read, e.g. storageLevel="3" gives 3 while no storageLevel gives
		// 0.
		res.setStorageLevel(StringUtil.toInt(statusElement.getAttribute("storageLevel"), 0));
		res.setAutoEnd(StringUtil.toBoolean(statusElement.getAttribute("autoend"), false));
		res.setAutoEndTime(StringUtil.toInt(statusElement.getAttribute("autoendtime"), 0));
		res.setServerVersion(statusElement.getAttribute("server_version"));
		res.setLicenseVersion(statusElement.getAttribute("license_version"));
		// The calendar default falls back to AccountResponse.CALENDAR_UI_DEFAULT_VALUE; the other
		// calendar, address book and mail UI numbers below fall back to 1.
		res.setCalendarUIDefault(StringUtil.toInt(statusElement.getAttribute("calendarUIDefault"), AccountResponse
				.CALENDAR_UI_DEFAULT_VALUE));
		// Note that the address book values are read from addressBookUIDefault and
		// addressBookUISelectable, not addressUI names.
		res.setCalendarUISelectable(StringUtil.toInt(statusElement.getAttribute("calendarUISelectable"), 1));
		res.setAddressUIDefault(StringUtil.toInt(statusElement.getAttribute("addressBookUIDefault"), 1));
		res.setAddressUISelectable(StringUtil.toInt(statusElement.getAttribute("addressBookUISelectable"), 1));

		res.setMailUIDefault(StringUtil.toInt(statusElement.getAttribute("mailUIDefault"), 1));
		res.setMailUISelectable(StringUtil.toInt(statusElement.getAttribute("mailUISelectable"), 1));

		String enableWebSocketWS = null;
		// Only set when the attribute exists, so a reply without enableWebsocket keeps whatever
		// value AccountResponse starts with instead of forcing false.
		if ((enableWebSocketWS = statusElement.getAttribute("enableWebsocket")) != null) {
			res.setEnableWebSocket(StringUtil.toBoolean(enableWebSocketWS, false));
		}

		// Flags from here on default to false when absent; the skip message and
		// ClientConnectionProfile are passed through as raw strings and can be null.
		res.setPwdExpired(StringUtil.toBoolean(statusElement.getAttribute("pwdExpired"), false));
		res.setChangeApn(StringUtil.toBoolean(statusElement.getAttribute("changeapn"), false));
		res.setSkipOtherLoginSequense(StringUtil.toBoolean(statusElement.getAttribute("skipOtherLoginSequense"),
				false));
		res.setSkipOtherLoginSequenseErrorMessage(statusElement.getAttribute("skipOtherLoginSequenseErrorMessage"));
		res.setAnyConnectEnableFlag(StringUtil.toBoolean(statusElement.getAttribute("AnyConnectEnableFlag"), false));
		res.setWifiAutoConnectFlag(StringUtil.toBoolean(statusElement.getAttribute("WifiAutoConnectFlag"), false));
		res.setClientConnectionProfile(statusElement.getAttribute("ClientConnectionProfile"));
		res.setmTimeZoneType(StringUtil.toInt(statusElement.getAttribute("TimeZoneType"), 0));

		res.setDisplayFormat(StringUtil.toInt(statusElement.getAttribute("displayFormatType"), 0));
		res.setFormatExtortion(StringUtil.toInt(statusElement.getAttribute("displayFormatVisibility"), 1));

		res.setAutoOpenStatus(statusElement.getAttribute("autoOpneServiceStatus"));
		res.setAutoOpenProviderNo(StringUtil.toInt(statusElement.getAttribute("autoOpenServiceProviderNo"), 0));

		// signatureBlockEnable is the one flag here that defaults to true, so a reply without it
		// leaves the signature block enabled.
		res.setSignatureBlockEnable(StringUtil.toBoolean(statusElement.getAttribute("signatureBlockEnable"), true));
		res.setEnableAddressExport(StringUtil.toBoolean(statusElement.getAttribute("enableAddressExport"), false));
		res.setEnableAddressImport(StringUtil.toBoolean(statusElement.getAttribute("enableAddressImport"), false));

		String isSharedTerminal = null;
		// Set only when present; equalsIgnoreCase makes "TRUE" or "True" count as true and any
		// other text false, and absence keeps the AccountResponse initial value.
		if ((isSharedTerminal = statusElement.getAttribute("isSharedTerminal")) != null) {
			res.setSharedTerminal(isSharedTerminal.equalsIgnoreCase("true"));
		}

		res.setAuthSessionId(statusElement.getAttribute("authSessionID"));
		res.setmPasswordUnMatch(StringUtil.toBoolean(statusElement.getAttribute("passwordunmatch"), false));

		XmlElement warningOverTimeE = xmlObj.getElement("response").getElement("warningOverTime");
		// Both the warningOverTime element and its attribute must exist for the ID to be copied;
		// otherwise the field keeps its initial value.
		if (warningOverTimeE != null && warningOverTimeE.getAttribute("warningOverTimeID") != null) {
			res.setWarningOverTimeID(warningOverTimeE.getAttribute("warningOverTimeID"));
		}

		res.setAppVersionCheck(StringUtil.toBoolean(statusElement.getAttribute("appversionCheck"), false));
		String appVersionCheckMessage = statusElement.getAttribute("appversionCheckMessage");
		// Null or empty messages are stored as "", so callers reading these two strings never get
		// null from this parser.
		res.setAppVersionCheckMessage(StringUtil.isEmpty(appVersionCheckMessage) ?
				"" : appVersionCheckMessage);
		String appVersionCheckStore = statusElement.getAttribute("appVersionStoreError");
		res.setAppVersionCheckStoreError(StringUtil.isEmpty(appVersionCheckStore) ?
				"" : appVersionCheckStore);

		XmlElement pincodeElement = xmlObj.getElement("response").getElement("pincode");

		// The presence of a pincode element alone sets isPincode; each of its numeric attributes
		// defaults to 0 when missing, e.g. maxLen="6" gives 6 and no maxLen gives 0.
		if (pincodeElement != null) {
			res.setisPincode(true);
			res.setPincodeAppliLock(StringUtil.toInt(pincodeElement.getAttribute("appliLock"), 0));
			res.setPincodeSimpleLogin(StringUtil.toInt(pincodeElement.getAttribute("simpleLogin"), 0));
			res.setPincodeTouchID(StringUtil.toInt(pincodeElement.getAttribute("touchID"), 0));
			res.setPincodeTouchIDRetry(StringUtil.toInt(pincodeElement.getAttribute("touchIDRetry"), 0));
			res.setPincodeTouchIDUsedStandard(StringUtil.toInt(pincodeElement.getAttribute("touchIDUsedStandard"), 0));
			res.setPincodeMaxLen(StringUtil.toInt(pincodeElement.getAttribute("maxLen"), 0));
			res.setPincodeLogoutMax(StringUtil.toInt(pincodeElement.getAttribute("logoutMax"), 0));
			res.setPincodeAccessTokenEnable(StringUtil.toInt(pincodeElement.getAttribute("accessTokenEnable"), 0));
		} else {
			res.setisPincode(false);
		}
		return res;
	}

	/**
	 * Parses license replies: a subset of the status attributes (no access token; the calendar, mail and address UI settings)
	 * plus the status element's text. The response and status elements must exist here too.
	 */
	private AccountResponse convertToLicenseResponse(String data) {

		// Uses XmlUtil.getRoot rather than XmlDocument, then applies the same ResponseParser step
		// as convertTo before reading status.
		XmlElement xmlObj = XmlUtil.getRoot(mParser, data);
		final AccountResponse res = new AccountResponse();

		ResponseParser.xmlObject2Respose(xmlObj, res);

		// status
		XmlElement statusElement = xmlObj.getElement("response").getElement(
				"status");
		res.setStatus(statusElement.getAttribute("status"));
		res.setVersion(statusElement.getAttribute("version"));
		res.setStorageLevel(StringUtil.toInt(statusElement.getAttribute("storageLevel"), 0));
		res.setAutoEnd(StringUtil.toBoolean(statusElement.getAttribute("autoend"), false));
		res.setAutoEndTime(StringUtil.toInt(statusElement.getAttribute("autoendtime"), 0));
		res.setServerVersion(statusElement.getAttribute("server_version"));
		res.setLicenseVersion(statusElement.getAttribute("license_version"));
		res.setCalendarUIDefault(StringUtil.toInt(statusElement.getAttribute("calendarUIDefault"), AccountResponse.CALENDAR_UI_DEFAULT_VALUE));
		res.setCalendarUISelectable(StringUtil.toInt(statusElement.getAttribute("calendarUISelectable"), 1));
		res.setMailUIDefault(StringUtil.toInt(statusElement.getAttribute("mailUIDefault"), 1));
		res.setMailUISelectable(StringUtil.toInt(statusElement.getAttribute("mailUISelectable"), 1));
		res.setAddressUIDefault(StringUtil.toInt(statusElement.getAttribute("addressBookUIDefault"), 1));
		res.setAddressUISelectable(StringUtil.toInt(statusElement.getAttribute("addressBookUISelectable"), 1));

		// The current value of the new response is the fallback, so a missing enableWebsocket
		// leaves the AccountResponse initial value, matching convertTo.
		res.setEnableWebSocket(StringUtil.toBoolean(statusElement.getAttribute("enableWebsocket"), res.isEnableWebSocket()));
		res.setPwdExpired(StringUtil.toBoolean(statusElement.getAttribute("pwdExpired"), false));
		res.setChangeApn(StringUtil.toBoolean(statusElement.getAttribute("changeapn"), false));
		res.setSkipOtherLoginSequense(StringUtil.toBoolean(statusElement.getAttribute("skipOtherLoginSequense"), false));
		res.setSkipOtherLoginSequenseErrorMessage(statusElement.getAttribute("skipOtherLoginSequenseErrorMessage"));
		// Unlike convertTo, the status element's text body is kept as well.
		res.setText(statusElement.getText());
		return res;
	}

	@Override
	public void cancel() {
		// Cancellation is forwarded only when the requester itself is Cancelable; otherwise this
		// does nothing and a running request completes.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public AccountResponse getLicense(AccountParams paramUser)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// A null params object throws NullPointerException; empty username, password or authKey
		// below throw IllegalArgumentException before any request state is touched.
		Objects.requireNonNull(paramUser, "Request parameter is null.");

		final String userName = paramUser.getParameter("username");
		if (StringUtil.isEmpty(userName)) {
			throw new IllegalArgumentException("Illegal username (null or empty)");
		}

		final String passWord = paramUser.getParameter("password");
		if (StringUtil.isEmpty(passWord)) {
			throw new IllegalArgumentException("Illegal password (null or empty)");
		}

		final String authKey = paramUser.getParameter("authKey");
		if (StringUtil.isEmpty(authKey)) {
			throw new IllegalArgumentException("Illegal authKey (null or empty)");
		}

		// Clearing parameters after setting the action drops anything left from an earlier call on
		// this shared requester before the new ones are added.
		mAccess.setMethod("POST");
		mAccess.setActionFile("Account.do");
		mAccess.setAction("getLicense");
		mAccess.clearRequestParameter();
		// ユーザ名
		mAccess.setRequestParameter("username", userName);
		// パスワード
		mAccess.setRequestParameter("password", passWord);
		// 認証コード
		mAccess.setRequestParameter("authKey", authKey);

		// authSessionID is optional and sent only when non-empty.
		String authSessionId = paramUser.getParameter("authSessionID");
		if (!StringUtil.isEmpty(authSessionId)) {
			mAccess.setRequestParameter("authSessionID", authSessionId);
		}

		// Executes directly rather than through accountExecute, so no warningOverTimeID is
		// attached to license requests.
		final String ret = mAccess.doExecute();
		if (ret == null) {
			int statusCode = mAccess.getStatusCode();
			// sneakyThrow lets the McopException escape although this method's throws clause does
			// not list it; e.g. a null reply with status 503 throws "Http Error : [503]".
			throw sneakyThrow(new McopException(String.format("Http Error : [%d]", statusCode)));
		} else {
			return convertToLicenseResponse(ret);
		}
	}

	@Override
	public AccountResponse getStaticLicense(AccountParams paramUser)
			throws McopException {
		// paramUser is not read; the request goes out with only the action and no parameters.
		mAccess.setMethod("POST");
		mAccess.setActionFile("Account.do");
		mAccess.setAction("getStaticLicense");
		mAccess.clearRequestParameter();

		// Same direct execution as getLicense, so no warning ID is added.
		final String ret = mAccess.doExecute();
		if (ret == null) {
			int statusCode = mAccess.getStatusCode();
			// McopException is declared here, so it is thrown plainly without sneakyThrow.
			throw new McopException(String.format("Http Error : [%d]", statusCode));
		} else {
			return convertToLicenseResponse(ret);
		}
	}

	@Override
	public AccountResponse getUser(AccountParams params)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {

		// username and authKey are required; password may be empty only if accessToken is given,
		// e.g. password "" with a token passes, but both empty throws IllegalArgumentException.
		Objects.requireNonNull(params, "Request parameter is null.");

		String accessToken = params.getParameter("accessToken");
		final String userName = params.getParameter("username");
		final String authSessionId = params.getParameter("authSessionID");

		if (StringUtil.isEmpty(userName)) {
			throw new IllegalArgumentException("Illegal username (null or empty)");
		}

		// The password is sent even when empty, while mobileID, authMethod, authSessionID and
		// accessToken below are sent only when non-empty.
		final String passWord = params.getParameter("password");
		// パスワードが空だったらチェック
		if (StringUtil.isEmpty(passWord) && StringUtil.isEmpty(accessToken)) {
			throw new IllegalArgumentException("Illegal password (null or empty)");
		}

		final String authKey = params.getParameter("authKey");
		if (StringUtil.isEmpty(authKey)) {
			throw new IllegalArgumentException("Illegal authKey (null or empty)");
		}

		final String authMethod = params.getParameter("authMethod");

		final String mobileID = params.getParameter("mobileID");

		mAccess.setMethod("POST");
		mAccess.setActionFile("Account.do");
		mAccess.setAction("getUser");
		mAccess.clearRequestParameter();
		// ユーザ名
		mAccess.setRequestParameter("username", userName);
		// パスワード
		mAccess.setRequestParameter("password", passWord);
		// 認証コード
		mAccess.setRequestParameter("authKey", authKey);
		// モバイルID
		if (!StringUtil.isEmpty(mobileID)) {
			mAccess.setRequestParameter("mobileID", mobileID);
		}

		// authMethod
		if (!StringUtil.isEmpty(authMethod)) {
			mAccess.setRequestParameter("authMethod", authMethod);
		}
		// 認証セッションID
		if (!StringUtil.isEmpty(authSessionId)) {
			mAccess.setRequestParameter("authSessionID", authSessionId);
		}

		// アクセストークン
		if (!StringUtil.isEmpty(accessToken)) {
			mAccess.setRequestParameter("accessToken", accessToken);
		}

		// Goes through accountExecute, which appends the stored warning ID after the parameters
		// set above.
		final String ret = accountExecute();
		if (ret == null) {
			int statusCode = mAccess.getStatusCode();
			throw sneakyThrow(new McopException(String.format("Http Error : [%d]", statusCode)));
		} else {
			// A separate XmlDocument is built for ResetPasswordPrefs before convertTo builds its
			// own from the same text, so the flag is saved before the response is mapped.
			ResetPasswordPrefs.saveFlagResetPassword(
					new XmlDocument(mParser, ret));
			return convertTo(ret);
		}
	}

	@Override
	public AccountResponse getUserWhenResetPassword(AccountParams params)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		Objects.requireNonNull(params, "Request parameter is null.");

		// Same getUser action as getUser, but no password is read or sent; authSessionID is
		// required instead, alongside username and authKey.
		String accessToken = params.getParameter("accessToken");
		final String userName = params.getParameter("username");
		final String authSessionId = params.getParameter("authSessionID");

		if (StringUtil.isEmpty(userName)) {
			throw new IllegalArgumentException("Illegal username (null or empty)");
		}

		final String authKey = params.getParameter("authKey");
		if (StringUtil.isEmpty(authKey)) {
			throw new IllegalArgumentException("Illegal authKey (null or empty)");
		}

		if (StringUtil.isEmpty(authSessionId)) {
			throw new IllegalArgumentException("Illegal authSessionId (null or empty)");
		}

		final String authMethod = params.getParameter("authMethod");

		final String mobileID = params.getParameter("mobileID");

		mAccess.setMethod("POST");
		mAccess.setActionFile("Account.do");
		// The action name is getUser, so the server handles this as the ordinary user request,
		// only without a password.
		mAccess.setAction("getUser");
		mAccess.clearRequestParameter();
		// ユーザ名
		mAccess.setRequestParameter("username", userName);
		// 認証コード
		mAccess.setRequestParameter("authKey", authKey);
		// モバイルID
		if (!StringUtil.isEmpty(mobileID)) {
			mAccess.setRequestParameter("mobileID", mobileID);
		}

		// authMethod
		if (!StringUtil.isEmpty(authMethod)) {
			mAccess.setRequestParameter("authMethod", authMethod);
		}
		// 認証セッションID
		if (!StringUtil.isEmpty(authSessionId)) {
			mAccess.setRequestParameter("authSessionID", authSessionId);
		}

		// アクセストークン
		if (!StringUtil.isEmpty(accessToken)) {
			mAccess.setRequestParameter("accessToken", accessToken);
		}

		// Executed through accountExecute like getUser, so a stored warningOverTimeID is included.
		final String ret = accountExecute();
		if (ret == null) {
			int statusCode = mAccess.getStatusCode();
			throw sneakyThrow(new McopException(String.format("Http Error : [%d]", statusCode)));
		} else {
			// パスワードリセットフラグの更新
			ResetPasswordPrefs.saveFlagResetPassword(new XmlDocument(mParser, ret));
			// The reset flag has been saved from its own XmlDocument just above; this parses the
			// reply again for the returned response.
			return convertTo(ret);
		}
	}

	@Override
	public AccountResponse loginUser(AccountParams params)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Parameter setup clears and refills the requester; it must run before accountExecute so
		// the warning ID is added to the fresh set.
		setLoginUserParam(params);
		// Parameter checks have already run in setLoginUserParam, so an invalid params object
		// fails there with an exception before anything is sent.
		final String ret = accountExecute();
		if (ret == null) {
			int statusCode = mAccess.getStatusCode();
			throw sneakyThrow(new McopException(String.format("Http Error : [%d]", statusCode)));
		} else {
			return convertTo(ret);
		}
	}

	@Override
	public CombinedResponse loginUserBulk(AccountParams params)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// The bulk flags are added after setLoginUserParam because that method clears all
		// parameters; reversing the order would drop them.
		setLoginUserParam(params);

		// Both isbulk and isbulk2 are sent as "true"; the reply is then expected to carry the
		// extra sections read below.
		mAccess.setRequestParameter("isbulk", "true");
		mAccess.setRequestParameter("isbulk2", "true");

		String ret = accountExecute();
		if (ret == null) {
			int statusCode = mAccess.getStatusCode();
			throw sneakyThrow(new McopException(String.format("Http Error : [%d]", statusCode)));
		} else {

			// One XmlDocument is parsed once and shared by convertTo and all the other converters.
			XmlDocument xmlDocument = new XmlDocument(mParser, ret);

			// アカウント.do以外をコンバート＞正常応答の場合、always
			final AccountResponse accountResponse = convertTo(xmlDocument);

			// These stay null unless the account reply code is 200, so callers must expect null
			// parts in a CombinedResponse for any other code.
			AccountListResponse preferenceResponse = null;
			ServiceResponse serviceResponse = null;
			CardGroupResponse cardGroupResponse = null;
			ContactListResult cardListResponse = null;
			MenuHolder addressResponse = null;
			ConfigResponse configResponse = null;
			AttachConfig attachConfigResponse = null;

			// A code other than 200 skips every extra converter; the account response is still
			// returned so its status can be inspected.
			if (accountResponse.getCode() == 200) {
				serviceResponse = ServiceApi2.convertToServiceList(xmlDocument);
				preferenceResponse = PreferenceClient.convert2SeviceAccountList(xmlDocument);
				cardGroupResponse = CardApiImpl.convert2CardGroupListResponse(xmlDocument, true);
				cardListResponse = CardApiImpl.convert2CardListResponse(xmlDocument, true);
				addressResponse = MssRepository.convertFolderTree(xmlDocument, true);
				configResponse = ConfigClient.convertTo(xmlDocument, true);
				attachConfigResponse = MailServiceImpl.convertAttachConfigResponse(xmlDocument.getXmlObject(), true);
			}

			// The combined object always holds the account response, plus the seven extra results,
			// which are null when the code check failed.
			final CombinedResponse combinedResponse = new CombinedResponse();
			combinedResponse.setAccountResponse(accountResponse);
			combinedResponse.setPreferenceResponse(preferenceResponse);
			combinedResponse.setServiceResponse(serviceResponse);
			combinedResponse.setCardGroupResponse(cardGroupResponse);
			combinedResponse.setCardListResponse(cardListResponse);
			combinedResponse.setAddressResponse(addressResponse);
			combinedResponse.setConfigResponse(configResponse);
			combinedResponse.setAttachConfigResponse(attachConfigResponse);
			return combinedResponse;
		}
	}

	/**
	 * Shared by loginUser and loginUserBulk; it validates params, then resets the requester and
	 * fills the loginUser parameters, leaving execution to the caller.
	 */
	protected void setLoginUserParam(AccountParams params) {
		Objects.requireNonNull(params, "Request parameter is null.");

		final String authSessionId = params.getParameter("authSessionID");

		final String userName = params.getParameter("username");
		if (StringUtil.isEmpty(userName)) {
			throw new IllegalArgumentException("Illegal userName");
		}

		final String passWord = params.getParameter("password");
		// Either a password or an authSessionID must be given; when only the session ID is present
		// the password parameter is omitted below.
		if (StringUtil.isEmpty(passWord) && StringUtil.isEmpty(authSessionId)) {
			throw new IllegalArgumentException("Illegal password (null or empty)");
		}

		final String authKey = params.getParameter("authKey");
		if (StringUtil.isEmpty(authKey)) {
			throw new IllegalArgumentException("Illegal authKey");
		}

		// mobileID and version are required here, unlike getUser, where mobileID is optional.
		final String mobileId = params.getParameter("mobileID");
		if (StringUtil.isEmpty(mobileId)) {
			throw new IllegalArgumentException("Illegal mobileId");
		}

		final String version = params.getParameter("version");
		if (StringUtil.isEmpty(version)) {
			throw new IllegalArgumentException("Illegal version (null or empty).");
		}

		final String authMethod = params.getParameter("authMethod");
		// These five values are replaced by "" when null, so they are always sent, e.g. no
		// macAddress yields macAddress="".
		String macAddress = params.getParameter("macAddress");
		if (macAddress == null) {
			macAddress = "";
		}

		String model = params.getParameter("model");
		if (model == null) {
			model = "";
		}

		String androidId = params.getParameter("androidId");
		if (androidId == null) {
			androidId = "";
		}

		String snsDeviceToken = params.getParameter("snsDeviceToken");
		if (snsDeviceToken == null) {
			snsDeviceToken = "";
		}

		String webSocketDeviceToken = params.getParameter("webSocketDeviceToken");
		if (webSocketDeviceToken == null) {
			webSocketDeviceToken = "";
		}

		// carrier, maker, modelName and osVersion are not defaulted; each is sent only when
		// non-empty.
		final String carrier = params.getParameter("carrier");
		final String maker = params.getParameter("maker");
		final String modelName = params.getParameter("modelName");
		final String osVersion = params.getParameter("osVersion");

		// Requester setup happens only after every check has passed, so a rejected params object
		// leaves the previous request state untouched.
		mAccess.setMethod("POST");
		mAccess.setActionFile("Account.do");
		mAccess.setAction("loginUser");
		// Everything set on the requester before this line, such as bulk flags from an earlier
		// call, is discarded here.
		mAccess.clearRequestParameter();
		// ユーザ名
		mAccess.setRequestParameter("username", userName);
		// 認証コード
		mAccess.setRequestParameter("authKey", authKey);
		// モバイルID
		mAccess.setRequestParameter("mobileID", mobileId);
		// バージョン
		mAccess.setRequestParameter("version", version);
		// macアドレス
		mAccess.setRequestParameter("macAddress", macAddress);
		// 端末名
		mAccess.setRequestParameter("model", model);
		// 端末アンドロイドID
		mAccess.setRequestParameter("androidId", androidId);

		mAccess.setRequestParameter("snsDeviceToken", snsDeviceToken);

		mAccess.setRequestParameter("webSocketDeviceToken", webSocketDeviceToken);

		// The password goes out only when non-empty, which is the session-ID-only case allowed by
		// the check above.
		if (!StringUtil.isEmpty(passWord)) {
			// パスワード
			mAccess.setRequestParameter("password", passWord);
		}

		if (!StringUtil.isEmpty(carrier)) {
			// キャリア
			mAccess.setRequestParameter("carrier", carrier);
		}

		if (!StringUtil.isEmpty(maker)) {
			// maker
			mAccess.setRequestParameter("maker", maker);
		}

		if (!StringUtil.isEmpty(modelName)) {
			// モデルネーム
			mAccess.setRequestParameter("modelName", modelName);
		}

		if (!StringUtil.isEmpty(osVersion)) {
			// osバージョン
			mAccess.setRequestParameter("osVersion", osVersion);
		}

		if (!StringUtil.isEmpty(authMethod)) {
			// authMethod
			mAccess.setRequestParameter("authMethod", authMethod);
		}

		if (!StringUtil.isEmpty(authSessionId)) {
			mAccess.setRequestParameter("authSessionID", authSessionId);
		}
	}

	/**
	 * Same checks and parameters as setLoginUserParam, differing only in the validUser action
	 * name; a change to one usually needs the same change in the other.
	 */
	protected void setValidUserParam(AccountParams params) {
		Objects.requireNonNull(params, "Request parameter is null.");

		final String authSessionId = params.getParameter("authSessionID");

		final String userName = params.getParameter("username");
		if (StringUtil.isEmpty(userName)) {
			throw new IllegalArgumentException("Illegal userName (null or empty).");
		}

		final String passWord = params.getParameter("password");
		// As in login, an authSessionID can stand in for the password.
		if (StringUtil.isEmpty(passWord) && StringUtil.isEmpty(authSessionId)) {
			throw new IllegalArgumentException("Illegal password (null or empty)");
		}

		final String authKey = params.getParameter("authKey");
		if (StringUtil.isEmpty(authKey)) {
			throw new IllegalArgumentException("Illegal authKey (null or empty).");
		}

		final String mobileId = params.getParameter("mobileID");
		if (StringUtil.isEmpty(mobileId)) {
			throw new IllegalArgumentException("Illegal mobileId (null or empty).");
		}

		final String version = params.getParameter("version");
		if (StringUtil.isEmpty(version)) {
			throw new IllegalArgumentException("Illegal version (null or empty).");
		}

		final String authMethod = params.getParameter("authMethod");
		String macAddress = params.getParameter("macAddress");
		if (macAddress == null) {
			macAddress = "";
		}

		String model = params.getParameter("model");
		if (model == null) {
			model = "";
		}

		String androidId = params.getParameter("androidId");
		if (androidId == null) {
			androidId = "";
		}

		String snsDeviceToken = params.getParameter("snsDeviceToken");
		if (snsDeviceToken == null) {
			snsDeviceToken = "";
		}

		String webSocketDeviceToken = params.getParameter("webSocketDeviceToken");
		if (webSocketDeviceToken == null) {
			webSocketDeviceToken = "";
		}

		final String carrier = params.getParameter("carrier");
		final String maker = params.getParameter("maker");
		final String modelName = params.getParameter("modelName");
		final String osVersion = params.getParameter("osVersion");

		mAccess.setMethod("POST");
		mAccess.setActionFile("Account.do");
		// validUser is the only action that differs from the login setup.
		mAccess.setAction("validUser");
		mAccess.clearRequestParameter();
		// ユーザ名
		mAccess.setRequestParameter("username", userName);
		// 認証コード
		mAccess.setRequestParameter("authKey", authKey);
		// モバイルID
		mAccess.setRequestParameter("mobileID", mobileId);
		// バージョン
		mAccess.setRequestParameter("version", version);
		// macアドレス
		mAccess.setRequestParameter("macAddress", macAddress);
		// 端末名
		mAccess.setRequestParameter("model", model);
		// 端末アンドロイドID
		mAccess.setRequestParameter("androidId", androidId);

		mAccess.setRequestParameter("snsDeviceToken", snsDeviceToken);

		mAccess.setRequestParameter("webSocketDeviceToken", webSocketDeviceToken);

		if (!StringUtil.isEmpty(passWord)) {
			// パスワード
			mAccess.setRequestParameter("password", passWord);
		}

		if (!StringUtil.isEmpty(carrier)) {
			// キャリア
			mAccess.setRequestParameter("carrier", carrier);
		}

		if (!StringUtil.isEmpty(maker)) {
			// maker
			mAccess.setRequestParameter("maker", maker);
		}

		if (!StringUtil.isEmpty(modelName)) {
			// モデルネーム
			mAccess.setRequestParameter("modelName", modelName);
		}

		if (!StringUtil.isEmpty(osVersion)) {
			// osバージョン
			mAccess.setRequestParameter("osVersion", osVersion);
		}

		if (!StringUtil.isEmpty(authMethod)) {
			// authMethod
			mAccess.setRequestParameter("authMethod", authMethod);
		}

		if (!StringUtil.isEmpty(authSessionId)) {
			mAccess.setRequestParameter("authSessionID", authSessionId);
		}
	}

	@Override
	public AccountResponse validUser(AccountParams params)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Setup must come first so accountExecute adds the warning ID to the freshly cleared
		// parameters.
		setValidUserParam(params);

		final String ret = accountExecute();
		if (ret == null) {
			int statusCode = mAccess.getStatusCode();
			throw sneakyThrow(new McopException(String.format("Http Error : [%d]", statusCode)));
		} else {
			return convertTo(ret);
		}
	}

	@Override
	public CombinedResponse validUserBulk(AccountParams params)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// The bulk flags are added after setup for the same reason as in loginUserBulk: setup
		// clears every parameter.
		setValidUserParam(params);

		mAccess.setRequestParameter("isbulk", "true");
		mAccess.setRequestParameter("isbulk2", "true");

		String ret = accountExecute();
		if (ret == null) {
			int statusCode = mAccess.getStatusCode();
			throw sneakyThrow(new McopException(String.format("Http Error : [%d]", statusCode)));
		} else {

			// Parsed once and reused by all converters, as in loginUserBulk.
			XmlDocument xmlDocument = new XmlDocument(mParser, ret);

			// アカウント.do以外をコンバート＞正常応答の場合、always
			final AccountResponse accountResponse = convertTo(xmlDocument);

			AccountListResponse preferenceResponse = null;
			ServiceResponse serviceResponse = null;
			CardGroupResponse cardGroupResponse = null;
			ContactListResult cardListResponse = null;
			MenuHolder addressResponse = null;
			ConfigResponse configResponse = null;
			AttachConfig attachConfigResponse = null;

			// Extra sections are converted only for code 200; other codes leave those parts of the
			// CombinedResponse null.
			if (accountResponse.getCode() == 200) {
				serviceResponse = ServiceApi2.convertToServiceList(xmlDocument);
				preferenceResponse = PreferenceClient.convert2SeviceAccountList(xmlDocument);
				cardGroupResponse = CardApiImpl.convert2CardGroupListResponse(xmlDocument, true);
				cardListResponse = CardApiImpl.convert2CardListResponse(xmlDocument, true);
				addressResponse = MssRepository.convertFolderTree(xmlDocument, true);
				configResponse = ConfigClient.convertTo(xmlDocument, true);
				attachConfigResponse = MailServiceImpl.convertAttachConfigResponse(xmlDocument.getXmlObject(), true);
			}

			final CombinedResponse combinedResponse = new CombinedResponse();
			combinedResponse.setAccountResponse(accountResponse);
			combinedResponse.setPreferenceResponse(preferenceResponse);
			combinedResponse.setServiceResponse(serviceResponse);
			combinedResponse.setCardGroupResponse(cardGroupResponse);
			combinedResponse.setCardListResponse(cardListResponse);
			combinedResponse.setAddressResponse(addressResponse);
			combinedResponse.setConfigResponse(configResponse);
			combinedResponse.setAttachConfigResponse(attachConfigResponse);
			return combinedResponse;
		}
	}

	// 宣言されていないチェック例外をそのまま送出する
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so any Throwable, including checked ones like
		// McopException, leaves unchanged; T is inferred as RuntimeException at call sites, and
		// the RuntimeException return type lets callers write throw sneakyThrow(...) although
		// nothing is ever returned.
		throw (T) thrown;
	}
}
