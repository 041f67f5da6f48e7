/*
 * Implements the authentication calls by driving one shared HttpRequester. Each public method
 * checks its AuthRequest, then sets the requester to POST with the Auth.do action file and an
 * action name, clears and refills the form parameters, and sends through authExecute. authExecute
 * adds a stored warning-over-time ID when one exists. A null response becomes a McopException
 * carrying the HTTP status. Any other response is parsed as XML with the injected XmlPullParser
 * and mapped by convertTo into an AuthConfig, with parseAccountResponse pulling an optional
 * account and service from the webAuth block. Both collaborators are fields reused by every call,
 * so calls on one instance must not overlap.
 */
package jp.selrerex.common.data.auth;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResetPasswordPrefs;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.preference.PreferenceClient;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceApi2;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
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

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;

/**
 * Keeps no per-call state of its own; everything a call needs is written onto mAccess just before
 * sending, so whatever the last call set remains on the requester afterwards.
 */
public class AuthApiImpl implements AuthApi {

    /**
     * Reused for every XmlDocument built here; getAuthMethod and getAuthMethodWhenResetPassword
     * parse each response twice with it, once to save the reset-password flag and once in
     * convertTo.
     */
    private XmlPullParser mParser;
    /**
     * The method, action file, action and parameters set on this requester persist between calls,
     * which is why every public method calls clearRequestParameter before adding its own
     * parameters.
     */
    private HttpRequester mAccess;

    /**
     * コンストラクタ
     */
    @Inject
    public AuthApiImpl(final XmlPullParser parser, final HttpRequester access) {
        // Both collaborators are supplied by Guice through the @Inject constructor and never
        // replaced afterwards.
        this.mParser = parser;
        this.mAccess = access;
    }

    /**
     * Sends whatever the caller has already configured on mAccess and returns the raw response
     * body; every caller treats null as a failed request. It must run after clearRequestParameter,
     * or the warning ID it adds would be wiped.
     */
    private String authExecute() throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {

        // Read from the app-wide PreferenceStore singleton on each call, so a stored ID is
        // attached to every authentication request for as long as it stays stored.
        final String warningOverTimeID = PreferenceStore.getInstance().get(
                "warning_over_time_id", String.class);
        // Null or empty means nothing is stored, and the parameter is then left out rather than
        // sent blank.
        if (!StringUtil.isEmpty(warningOverTimeID)) {
            mAccess.setRequestParameter(AuthRequest.WARNING_OVER_TIMEID, warningOverTimeID);
        }
        return mAccess.doExecute();
    }

    /**
     * Builds the XmlDocument from the raw body with the shared parser, then hands it to the
     * element-based overload.
     */
    private AuthConfig convertTo(final String xmlStr) {
        return convertTo(new XmlDocument(mParser, xmlStr));
    }

    /**
     * Fills an AuthConfig in a fixed order: ResponseParser first fills it from the root element,
     * then status attributes, webAuth accounts, the warning-over-time ID, app-version fields and
     * pincode settings are set on top. The response/status element is used without a null check,
     * so a body must contain it to be mapped.
     */
    private AuthConfig convertTo(final XmlDocument doc) {
        final XmlElement res = doc.getXmlObject();
        final AuthConfig config = new AuthConfig();
        ResponseParser.xmlObject2Respose(res, config);
        final XmlElement statusResponse = res.getElement("response").getElement("status");
        // May be null when the server sends no warningOverTime element; it is checked before use
        // further down.
        final XmlElement overTimeResponse = res.getElement("response").getElement("warningOverTime");

        config.setAuthMethod(statusResponse.getAttribute("authMethod"));
        // Only a present attribute changes the config; the comparison ignores case, so "TRUE"
        // gives true and "yes" gives false.
        final String isSharedTerminal = statusResponse.getAttribute("isSharedTerminal");
        if (isSharedTerminal != null) {
            config.setSharedTerminal(isSharedTerminal.equalsIgnoreCase("true"));
        }
        config.setAuthSessionID(statusResponse.getAttribute("authSessionID"));
        // These four flags pass false as the fallback to toBoolean, so for example a response
        // without needPasswdChange leaves the flag false.
        config.setNeedPasswdChange(StringUtil.toBoolean(statusResponse.getAttribute("needPasswdChange"), false));
        config.setRequirePreAuth(StringUtil.toBoolean(statusResponse.getAttribute("requirePreAuth"), false));
        config.setDisplayInputPassword(StringUtil.toBoolean(statusResponse.getAttribute("displayInputPassword"), false));
        config.setTerminalRegAuth(StringUtil.toBoolean(statusResponse.getAttribute("terminalRegAuth"), false));
        config.setWebLoginUrl(statusResponse.getAttribute("webLoginUrl"));

        // The account and service lists are always set, possibly empty, because
        // parseAccountResponse returns empty lists when webAuth or account is missing.
        final ParsedAccounts serviceInfos = parseAccountResponse(doc);
        config.setAccountList(serviceInfos.serviceAccountList);
        config.setServiceItemList(serviceInfos.serviceItemList);
        config.setOAuthWithSecureBrowser(serviceInfos.useSecureBrowser);

        // When either the element or its attribute is missing, the config keeps its default ID.
        if (overTimeResponse != null && overTimeResponse.getAttribute("warningOverTimeID") != null) {
            config.setWarningOverTimeID(overTimeResponse.getAttribute("warningOverTimeID"));
        }

        // 必須アップデートチェック
        config.setAppVersionCheck(StringUtil.toBoolean(statusResponse.getAttribute("appversionCheck"), false));
        final String appVersionCheckMessage = statusResponse.getAttribute("appversionCheckMessage");
        // Null or empty values are stored as "", so these two message fields never hold null after
        // mapping.
        config.setAppVersionCheckMessage(StringUtil.isEmpty(appVersionCheckMessage) ? "" : appVersionCheckMessage);
        final String appVersionCheckStoreError = statusResponse.getAttribute("appVersionStoreError");
        config.setAppVersionCheckStoreError(StringUtil.isEmpty(appVersionCheckStoreError) ? "" : appVersionCheckStoreError);


        // The mere presence of a pincode element switches the pincode flag on; its attributes then
        // supply the numeric settings.
        final XmlElement isPincodeResponse = res.getElement("response").getElement("pincode");

        if (isPincodeResponse != null) {
            config.setisPincode(true);
            // Each attribute falls back to 0 through toInt; for example a pincode element with
            // only maxLen="6" yields maxLen 6 and every other pincode value 0.
            config.setPincodeAppliLock(StringUtil.toInt(isPincodeResponse.getAttribute("appliLock"), 0));
            config.setPincodeSimpleLogin(StringUtil.toInt(isPincodeResponse.getAttribute("simpleLogin"), 0));
            config.setPincodeTouchID(StringUtil.toInt(isPincodeResponse.getAttribute("touchID"), 0));
            config.setPincodeTouchIDRetry(StringUtil.toInt(isPincodeResponse.getAttribute("touchIDRetry"), 0));
            config.setPincodeTouchIDUsedStandard(StringUtil.toInt(isPincodeResponse.getAttribute("touchIDUsedStandard"), 0));
            config.setPincodeMaxLen(StringUtil.toInt(isPincodeResponse.getAttribute("maxLen"), 0));
            config.setPincodeLogoutMax(StringUtil.toInt(isPincodeResponse.getAttribute("logoutMax"), 0));
            config.setPincodeAccessTokenEnable(StringUtil.toInt(isPincodeResponse.getAttribute("accessTokenEnable"), 0));
        }
        else
        {
            // Without a pincode element only the flag is cleared; the numeric pincode settings
            // keep AuthConfig's defaults.
            config.setisPincode(false);
        }

        return config;
    }

    /**
     * Reads at most one account and one service from response/webAuth, stopping at the first
     * missing node. Trace: webAuth with an account but no service gives one account, no services
     * and useSecureBrowser true; webAuth with a service but no account gives empty lists and
     * false, because the service is never reached.
     */
    private ParsedAccounts parseAccountResponse(final XmlDocument doc) {

        final XmlElement webAuth = doc.getXmlObject().getElement("response").getElement("webAuth");
        final ParsedAccounts res = new ParsedAccounts();
        if (webAuth == null) {
            // webAuthノードが存在しない場合
            return res;
        }

        // accountノードが存在しない場合
        final XmlElement accountNode = webAuth.getElement("account");
        if (accountNode == null) {
            return res;
        }

        final ServiceAccount account = PreferenceClient.convertAccountItem(accountNode, true);
        res.serviceAccountList.add(account);
        // Secure-browser OAuth is signalled only by the account node being present, whether or not
        // a service node follows.
        res.useSecureBrowser = true;

        // serviceノードが存在しない場合
        final XmlElement serviceNode = webAuth.getElement("service");
        if (serviceNode == null) {
            return res;
        }

        final ServiceItem item = ServiceApi2.convertToSeviceItem(serviceNode);
        res.serviceItemList.add(item);

        return res;
    }

    /**
     * Carries the three webAuth results out of parseAccountResponse; the lists start empty, so
     * convertTo never receives null lists.
     */
    protected class ParsedAccounts {
        protected List<ServiceAccount> serviceAccountList = new ArrayList<>();
        protected List<ServiceItem> serviceItemList = new ArrayList<>();
        protected boolean useSecureBrowser = false;
    }

    @Override
    @SneakyThrows
    public AuthConfig getAuthMethod(final AuthRequest REQ) throws AccountException, CommunicationException,
            ServerException, RequestException, ResourceException, SslConnectionException, ValidationException,
            SessionException {

        Objects.requireNonNull(REQ, "Request parameter is null.");

        final String username = REQ.getUserName();
        if (StringUtil.isEmpty(username)) {
            throw new IllegalArgumentException("Illegal username (null or empty)");
        }

        final String authKey = REQ.getAuthKey();
        if (StringUtil.isEmpty(authKey)) {
            throw new IllegalArgumentException("Illegal authKey (null or empty)");
        }

        /*
         * ===============================================
         * API設定
         * ===============================================
         */

        final String redirectUrl = REQ.getRedirectURL();

        /* method設定 */
        mAccess.setMethod("POST");
        /* action設定 */
        mAccess.setActionFile(AuthApi.ACTION_FILE);
        // The action name picks the server operation within ACTION_FILE;
        // getAuthMethodWhenResetPassword sends this same action.
        mAccess.setAction("getAuthMethod");
        /* パラメータのクリア */
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter("zip", String.valueOf(false));
        // A null or empty redirect URL is left out entirely rather than sent as a blank parameter.
        if (!StringUtil.isEmpty(redirectUrl)) {
            mAccess.setRequestParameter(AuthRequest.REDIRECTURL_KEY, redirectUrl);
        }

        // authExecute may add the stored warningOverTimeID to the parameters set above.
        String response = authExecute();

        /* APIリクエストに失敗した場合は直ちに中断して失敗とする */
        if (response == null) {
            // The status code is read from the requester after the failed call; a status of 503,
            // for example, gives the message "Http Error : [503]".
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        // The reset-password flag is saved from the response before mapping, using a second
        // XmlDocument built from the same string; if saving throws, no AuthConfig is returned.
        ResetPasswordPrefs.saveFlagResetPassword(new XmlDocument(mParser,response));

        return convertTo(response);
    }

    @Override
    @SneakyThrows
    public AuthConfig getAuthMethodWhenResetPassword(final AuthRequest REQ)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {

        // Sends the same request as getAuthMethod but without its emptiness checks, so null or
        // empty username and authKey are passed to setRequestParameter as they are.
        Objects.requireNonNull(REQ, "Request parameter is null.");

        final String username = REQ.getUserName();
        final String authKey = REQ.getAuthKey();
        final String redirectUrl = REQ.getRedirectURL();

        /* method設定 */
        mAccess.setMethod("POST");
        /* action設定 */
        mAccess.setActionFile(AuthApi.ACTION_FILE);
        // Same server action as getAuthMethod; the two methods differ only in the validation
        // above.
        mAccess.setAction("getAuthMethod");
        /* パラメータのクリア */
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter("zip", String.valueOf(false));
        if (!StringUtil.isEmpty(redirectUrl)) {
            mAccess.setRequestParameter(AuthRequest.REDIRECTURL_KEY, redirectUrl);
        }

        String response = authExecute();

        /* APIリクエストに失敗した場合は直ちに中断して失敗とする */
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        ResetPasswordPrefs.saveFlagResetPassword(new XmlDocument(mParser,response));

        return convertTo(response);
    }

    @Override
    @SneakyThrows
    public AuthConfig passwordRegister(final AuthRequest REQ)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {

        // Registers a password. The password and its confirmation come from the request's
        // parameter map under password and password2, and neither is checked here.
        Objects.requireNonNull(REQ, "Request parameter is null.");

        final String username = REQ.getUserName();
        final String authKey = REQ.getAuthKey();
        final String redirectUrl = REQ.getRedirectURL();

        /* method設定 */
        mAccess.setMethod("POST");
        /* action設定 */
        mAccess.setActionFile(AuthApi.ACTION_FILE);
        mAccess.setAction("passwordRegister");
        /* パラメータのクリア */
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AuthRequest.PASSWORD_KEY, REQ.getParameter(AuthRequest.PASSWORD_KEY));
        mAccess.setRequestParameter(AuthRequest.PASSWORD_CONFIRM_KEY,
                REQ.getParameter(AuthRequest.PASSWORD_CONFIRM_KEY));
        // The auth session ID comes from getSessionId, whereas preAuthWhenResetPassword reads it
        // from the parameter map.
        mAccess.setRequestParameter(AuthRequest.AUTHSESSIONID_KEY, REQ.getSessionId());
        if (!StringUtil.isEmpty(redirectUrl)) {
            mAccess.setRequestParameter(AuthRequest.REDIRECTURL_KEY, redirectUrl);
        }
        /* リクエスト実行 */
        String response = authExecute();

        /* APIリクエストに失敗した場合は直ちに中断して失敗とする */
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        // Unlike the getAuthMethod variants, no reset-password flag is saved from this response.
        return convertTo(response);
    }

    @Override
    public AuthConfig preAuth(final AuthRequest REQ) throws McopException {

        // Username, authKey and the password parameter must all be non-empty; each failure throws
        // IllegalArgumentException before any request state changes.
        Objects.requireNonNull(REQ, "Request parameter is null.");
        /*
         * =====================================================================
         * validate処理
         * =====================================================================
         */
        final String username = REQ.getUserName();
        if (StringUtil.isEmpty(username)) {
            throw new IllegalArgumentException("Illegal username (null or empty)");
        }

        final String authKey = REQ.getAuthKey();
        if (StringUtil.isEmpty(authKey)) {
            throw new IllegalArgumentException("Illegal authKey (null or empty)");
        }

        final String preAuthPassword = REQ.getParameter(AuthRequest.PASSWORD_KEY);
        if (StringUtil.isEmpty(preAuthPassword)) {
            throw new IllegalArgumentException("Illegal preAuthPassword (null or empty)");
        }

        /*
         * =====================================================================
         * API設定
         * =====================================================================
         */

        /* method設定 */
        mAccess.setMethod("POST");
        /* action設定 */
        mAccess.setActionFile(AuthApi.ACTION_FILE);
        // preAuthWhenResetPassword sends this same action and adds an auth session ID.
        mAccess.setAction("preAuth");
        /* パラメータのクリア */
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.PASSWORD_KEY, preAuthPassword);
        /* リクエスト実行 */
        String response = authExecute();

        /* APIリクエストに失敗した場合は直ちに中断して失敗とする */
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(response);
    }

    @Override
    @SneakyThrows
    public AuthConfig preAuthWhenResetPassword(final AuthRequest REQ)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {

        // Skips the checks that preAuth performs, so null values reach setRequestParameter as they
        // are.
        Objects.requireNonNull(REQ, "Request parameter is null.");
        final String username = REQ.getUserName();
        final String authKey = REQ.getAuthKey();
        final String preAuthPassword = REQ.getParameter(AuthRequest.PASSWORD_KEY);

        /*
         * =====================================================================
         * API設定
         * =====================================================================
         */

        /* method設定 */
        mAccess.setMethod("POST");
        /* action設定 */
        mAccess.setActionFile(AuthApi.ACTION_FILE);
        mAccess.setAction("preAuth");
        /* パラメータのクリア */
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.PASSWORD_KEY, preAuthPassword);
        // The session ID is read from the parameter map under authSessionID, not from
        // getSessionId.
        mAccess.setRequestParameter(AuthRequest.AUTHSESSIONID_KEY, REQ.getParameter(AuthRequest.AUTHSESSIONID_KEY));
        /* リクエスト実行 */
        String response = authExecute();

        /* APIリクエストに失敗した場合は直ちに中断して失敗とする */
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(response);
    }

    @Override
    public AuthConfig regTermAuth(final AuthRequest REQ) throws McopException {

        // Registers the terminal for the user. username, authKey, mobileID and termSessionId are
        // all required, and each fails with IllegalArgumentException when null or empty.
        Objects.requireNonNull(REQ, "Request parameter is null.");
        /*
         * =====================================================================
         * validate処理
         * =====================================================================
         */
        final String username = REQ.getUserName();
        if (StringUtil.isEmpty(username)) {
            throw new IllegalArgumentException("Illegal username (null or empty)");
        }

        final String authKey = REQ.getAuthKey();
        if (StringUtil.isEmpty(authKey)) {
            throw new IllegalArgumentException("Illegal authKey (null or empty)");
        }

        final String mobileId = REQ.getParameter(AuthRequest.MOBILEID_KEY);
        if (StringUtil.isEmpty(mobileId)) {
            throw new IllegalArgumentException("Illegal mobileID (null or empty)");
        }

        final String termSessionId = REQ.getParameter(AuthRequest.TERMSESSIONID_KEY);
        if (StringUtil.isEmpty(termSessionId)) {
            throw new IllegalArgumentException("Illegal termSessionId (null or empty)");
        }

        /*
         * =====================================================================
         * API設定
         * =====================================================================
         */

        /* method設定 */
        mAccess.setMethod("POST");
        /* action設定 */
        mAccess.setActionFile(AuthApi.ACTION_FILE);
        mAccess.setAction("regTermAuth");
        /* パラメータのクリア */
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.MOBILEID_KEY, mobileId);
        mAccess.setRequestParameter(AuthRequest.TERMSESSIONID_KEY, termSessionId);

        final String authSessionId = REQ.getParameter(AuthRequest.AUTHSESSIONID_KEY);

        // The auth session ID is optional and is sent only when present and non-empty.
        if (!StringUtil.isEmpty(authSessionId)) {
            mAccess.setRequestParameter(AuthRequest.AUTHSESSIONID_KEY, authSessionId);
        }
        /* リクエスト実行 */
        String response = authExecute();

        /* APIリクエストに失敗した場合は直ちに中断して失敗とする */
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(response);
    }

    @Override
    public AuthConfig termAuth(final AuthRequest REQ) throws McopException {

        // Authenticates the terminal with the same checks as regTermAuth except termSessionId,
        // which is neither required nor sent.
        Objects.requireNonNull(REQ, "Request parameter is null.");
        /*
         * =====================================================================
         * validate処理
         * =====================================================================
         */
        final String username = REQ.getUserName();
        if (StringUtil.isEmpty(username)) {
            throw new IllegalArgumentException("Illegal username (null or empty)");
        }

        final String authKey = REQ.getAuthKey();
        if (StringUtil.isEmpty(authKey)) {
            throw new IllegalArgumentException("Illegal authKey (null or empty)");
        }

        final String mobileId = REQ.getParameter(AuthRequest.MOBILEID_KEY);
        if (StringUtil.isEmpty(mobileId)) {
            throw new IllegalArgumentException("Illegal mobileID (null or empty)");
        }

        /*
         * =====================================================================
         * API設定
         * =====================================================================
         */

        /* method設定 */
        mAccess.setMethod("POST");
        /* action設定 */
        mAccess.setActionFile(AuthApi.ACTION_FILE);
        mAccess.setAction("termAuth");
        /* パラメータのクリア */
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AuthRequest.AUTHKEY_KEY, authKey);
        mAccess.setRequestParameter(AuthRequest.USERNAME_KEY, username);
        mAccess.setRequestParameter(AuthRequest.MOBILEID_KEY, mobileId);

        final String authSessionId = REQ.getParameter(AuthRequest.AUTHSESSIONID_KEY);

        if (!StringUtil.isEmpty(authSessionId)) {
            mAccess.setRequestParameter(AuthRequest.AUTHSESSIONID_KEY, authSessionId);
        }
        /* リクエスト実行 */
        String response = authExecute();

        /* APIリクエストに失敗した場合は直ちに中断して失敗とする */
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(response);
    }

    @Override
    @SneakyThrows
    public AuthConfig validateTerminal(final AuthRequest REQ)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {

        // Checks whether the device is approved. Only mobileID is required, and the user is
        // identified by the request's session ID rather than by username and authKey.
        Objects.requireNonNull(REQ, "Request parameter is null.");
        /*
         * =====================================================================
         * validate処理
         * =====================================================================
         */
        final String mobileId = REQ.getParameter(AuthRequest.MOBILEID_KEY);
        if (StringUtil.isEmpty(mobileId)) {
            throw new IllegalArgumentException("Illegal mobileId");
        }

        final String carrier = REQ.getParameter(AuthRequest.CARRIER_KEY);
        final String maker = REQ.getParameter(AuthRequest.MAKER_KEY);
        final String modelName = REQ.getParameter(AuthRequest.MODEL_NAME_KEY);
        final String osVersion = REQ.getParameter(AuthRequest.OS_VERSION_KEY);
        final String macAddress = REQ.getParameter(AuthRequest.MACADDRESS_KEY);
        final String model = REQ.getParameter(AuthRequest.MODEL_KEY);
        final String androidId = REQ.getParameter(AuthRequest.ANDROID_ID_KEY);
        final String snsDeviceToken = REQ.getParameter(AuthRequest.SNS_DEVICE_TOKEN);
        // A null token becomes "" while an empty one stays empty, so the value sent below is never
        // null.
        String webSocketDeviceToken = REQ.getParameter("webSocketDeviceToken");
        if(webSocketDeviceToken == null){
        	webSocketDeviceToken = "";
        }

        /*
         * =====================================================================
         * API設定
         * =====================================================================
         */

        /* method設定 */
        mAccess.setMethod("POST");
        /* action設定 */
        mAccess.setActionFile(AuthApi.ACTION_FILE);
        mAccess.setAction("validateTerminal");
        /* パラメータのクリア */
        mAccess.clearRequestParameter();
        // The session ID is passed as getSessionId returns it, with no check here.
        mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, REQ.getSessionId());
        mAccess.setRequestParameter(AuthRequest.MOBILEID_KEY, mobileId);
        // Each device attribute is sent only when non-empty; a request with carrier "" and maker
        // set sends maker but no carrier key.
        if (!StringUtil.isEmpty(carrier)) {
            mAccess.setRequestParameter(AuthRequest.CARRIER_KEY, carrier);
        }
        if (!StringUtil.isEmpty(maker)) {
            mAccess.setRequestParameter(AuthRequest.MAKER_KEY, maker);
        }
        if (!StringUtil.isEmpty(modelName)) {
            mAccess.setRequestParameter(AuthRequest.MODEL_NAME_KEY, modelName);
        }
        if (!StringUtil.isEmpty(osVersion)) {
            mAccess.setRequestParameter(AuthRequest.OS_VERSION_KEY, osVersion);
        }
        if (!StringUtil.isEmpty(macAddress)) {
            mAccess.setRequestParameter(AuthRequest.MACADDRESS_KEY, macAddress);
        }
        if (!StringUtil.isEmpty(model)) {
            mAccess.setRequestParameter(AuthRequest.MODEL_KEY, model);
        }
        if (!StringUtil.isEmpty(androidId)) {
            mAccess.setRequestParameter(AuthRequest.ANDROID_ID_KEY, androidId);
        }
        if (!StringUtil.isEmpty(snsDeviceToken)) {
            mAccess.setRequestParameter(AuthRequest.SNS_DEVICE_TOKEN, snsDeviceToken);
        }

        // websocketのデバイストークンは必ず空文字でも設定する
		mAccess.setRequestParameter("webSocketDeviceToken", webSocketDeviceToken);
        // Unlike the optional attributes above, webSocketDeviceToken is always among the
        // parameters sent.
        String response = authExecute();

        /* APIリクエストに失敗した場合は直ちに中断して失敗とする */
        if (response == null) {
            int statusCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", statusCode));
        }

        return convertTo(response);
    }

}
