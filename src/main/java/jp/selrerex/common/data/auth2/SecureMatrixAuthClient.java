/*
 * Implements the SecureMatrix authentication calls over HTTP. Each service operation copies a
 * fixed set of keys from a SecureMatrixRequest, or its session id, into a parameter map. It posts
 * that map through the one injected HttpRequester under ACTION_FILE, with an action name equal to
 * the operation name, and parses the XML reply into a SecureMatrixInfo. The requester and the XML
 * parser are fields reused by every call, so doPost resets the requester and clears its parameters
 * each time, and cancel() acts on that same requester. Transport failures, including a null reply
 * body, are rethrown as the same exception object through sneakyThrow.
 */
package jp.selrerex.common.data.auth2;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.account.AccountResponse;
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

import org.xmlpull.v1.XmlPullParser;

/**
 * SecureMatrixAuthServiceのClientクラスです.
 */
public class SecureMatrixAuthClient implements Cancelable, SecureMatrixAuthService {
    /**
     * Shared by all operations: doPost overwrites its method, action file, action and parameters
     * on each call, and cancel() acts on this same object.
     */
    private HttpRequester mAccess;
    /**
     * Passed to every XmlDocument built in convertTo(String), so one parser instance is reused for
     * every reply.
     */
    private XmlPullParser mParser;

    /**
     * コンストラクタ.
     */
    @Inject
    public SecureMatrixAuthClient(XmlPullParser p, HttpRequester req) {
        // Both collaborators come from Guice injection and neither is null-checked here.
        this.mParser = p;
        this.mAccess = req;
    }

    /**
     * Every service operation ends here: the raw reply text is wrapped in an XmlDocument using the
     * shared parser, then handed to the element-walking overload.
     */
    private SecureMatrixInfo convertTo(String xmlText) {
        return convertTo(new XmlDocument(mParser, xmlText));
    }

    /**
     * Fills a new SecureMatrixInfo. The common response fields come first through ResponseParser,
     * then the response element's apiKeys, status, pincode and secureMatrix children. Optional
     * children are null-checked and leave their fields unset when absent. The response and status
     * elements are used without a check, so a document lacking either fails with a
     * NullPointerException.
     */
    private SecureMatrixInfo convertTo(XmlDocument doc) {
        XmlElement e = doc.getXmlObject();
        SecureMatrixInfo res = new SecureMatrixInfo();
        // Runs before the SecureMatrix-specific parts so the shared response fields are filled
        // from the root element.
        ResponseParser.xmlObject2Respose(e, res);
        XmlElement res_e = e.getElement("response");

        // The geocoding key is set only when both apiKeys and its googleGeocoding child exist.
        XmlElement apiKeys_e = res_e.getElement("apiKeys");
        if (apiKeys_e != null) {
            XmlElement googleGeocoding_e = apiKeys_e.getElement("googleGeocoding");
            if (googleGeocoding_e != null) {
                res.setApiKey(googleGeocoding_e.getText());
            }
        }
        XmlElement status_e;
        status_e = res_e.getElement("status");
        // String attributes are stored as getAttribute returns them. Numeric and boolean ones go
        // through StringUtil with the second argument as the default, so storageLevel and
        // autoendtime are given 0 and the boolean flags false.
        res.setStatus(status_e.getAttribute("status"));
        res.setVersion(status_e.getAttribute("version"));
        res.setStorageLevel(StringUtil.toInt(status_e.getAttribute("storageLevel"),
                                             0));
        res.setAutoEnd(StringUtil.toBoolean(status_e.getAttribute("autoend"),
                                            false));
        res.setAutoEndTime(StringUtil.toInt(status_e.getAttribute("autoendtime"), 0));
        res.setServerVersion(status_e.getAttribute("server_version"));
        res.setLicenseVersion(status_e.getAttribute("license_version"));
        res.setPwdExpired(StringUtil.toBoolean(status_e.getAttribute("pwdExpired"),
                                               false));
        res.setChangeApn(StringUtil.toBoolean(status_e.getAttribute("changeapn"),
                                              false));
        // UI制御関連
        res.setCalendarUIDefault(StringUtil.toInt(status_e.getAttribute("calendarUIDefault"),
                                                  AccountResponse.CALENDAR_UI_DEFAULT_VALUE));
        // Apart from calendarUIDefault, which takes AccountResponse.CALENDAR_UI_DEFAULT_VALUE,
        // every UI default and selectable value here is given default 1.
        res.setCalendarUISelectable(StringUtil.toInt(status_e.getAttribute("calendarUISelectable"),
                                                  1));
        res.setAddressUIDefault(StringUtil.toInt(status_e.getAttribute("addressBookUIDefault"),
                                                 1));
        res.setAddressUISelectable(StringUtil.toInt(status_e.getAttribute("addressBookUISelectable"),
                                                 1));
        res.setMailUIDefault(StringUtil.toInt(status_e.getAttribute("mailUIDefault"),
                                                  1));
        res.setMailUISelectable(StringUtil.toInt(status_e.getAttribute("mailUISelectable"),
                                                  1));
        // Timezone
        res.setmTimeZoneType(StringUtil.toInt(status_e.getAttribute("TimeZoneType"),
                                                 0));
        // format
        res.setDisplayFormat(StringUtil.toInt(status_e.getAttribute("displayFormatType"),
                                              0));
        // displayFormatVisibility is stored through setFormatExtortion with default 1, while
        // displayFormatType above takes default 0.
        res.setFormatExtortion(StringUtil.toInt(status_e.getAttribute("displayFormatVisibility"),
                                              1));
        // 自動アプリ起動
        res.setAutoOpenStatus(status_e.getAttribute("autoOpneServiceStatus"));
        // The provider number takes default 0; the status attribute just above it is stored as raw
        // text.
        res.setAutoOpenProviderNo(StringUtil.toInt(status_e.getAttribute("autoOpenServiceProviderNo"), 0));
        // アドレス帳エクスポート/インポート
        res.setEnableAddressExport(StringUtil.toBoolean(status_e.getAttribute("enableAddressExport"),
                                                        false));
        res.setEnableAddressImport(StringUtil.toBoolean(status_e.getAttribute("enableAddressImport"),
                                                        false));

        // The mere presence of a pincode element sets isPincode true, and each of its numeric
        // attributes takes default 0. Without the element only the flag is set false, and the
        // other pincode fields keep whatever a new SecureMatrixInfo holds.
        XmlElement pincode_e = res_e.getElement("pincode");
        if (pincode_e != null) {
            res.setisPincode(true);
            res.setPincodeAppliLock(StringUtil.toInt(pincode_e.getAttribute("appliLock"), 0));
            res.setPincodeSimpleLogin(StringUtil.toInt(pincode_e.getAttribute("simpleLogin"), 0));
            res.setPincodeTouchID(StringUtil.toInt(pincode_e.getAttribute("touchID"), 0));
            res.setPincodeTouchIDRetry(StringUtil.toInt(pincode_e.getAttribute("touchIDRetry"), 0));
            res.setPincodeTouchIDUsedStandard(StringUtil.toInt(pincode_e.getAttribute("touchIDUsedStandard"), 0));
            res.setPincodeMaxLen(StringUtil.toInt(pincode_e.getAttribute("maxLen"), 0));
            res.setPincodeLogoutMax(StringUtil.toInt(pincode_e.getAttribute("logoutMax"), 0));
        } else {
            res.setisPincode(false);
        }



        // All SecureMatrix data sits under this element, so if it is absent none of the fields
        // below are touched. Each text child is copied only when it exists.
        XmlElement secureMatrx_e = res_e.getElement("secureMatrix");
        if (secureMatrx_e != null) {
            XmlElement sub_e;
            sub_e = secureMatrx_e.getElement("status");
            if (sub_e != null) {
                res.setSmxStatus(sub_e.getText());
            }
            sub_e = secureMatrx_e.getElement("message");
            if (sub_e != null) {
                res.setMessage(sub_e.getText());
            }
            sub_e = secureMatrx_e.getElement("matrixSeed");
            if (sub_e != null) {
                res.setMatrixSeed(sub_e.getText());
            }
            sub_e = secureMatrx_e.getElement("charCheck");
            if (sub_e != null) {
                res.setCharCheck(sub_e.getText());
            }
            sub_e = secureMatrx_e.getElement("confType");
            if (sub_e != null) {
                res.setConfType(sub_e.getText());
            }
            sub_e = secureMatrx_e.getElement("secureMatrixSessionCookie");
            if (sub_e != null) {
                res.setSecureMatrixSessionCookie(sub_e.getText());
            }
            sub_e = secureMatrx_e.getElement("chance");
            if (sub_e != null) {
                res.setChance(sub_e.getText());
            }
            sub_e = secureMatrx_e.getElement("passwordInfo");
            if (sub_e != null) {
                res.setPasswordInfo(sub_e.getText());
            }

            // matrix and matrix1 set their presence flag before reading rand1 to rand4, so a flag
            // can be true while some rand values stay unset.
            sub_e = secureMatrx_e.getElement("matrix");
            if (sub_e != null) {
                res.setExistMatrixElement(true);
                XmlElement sub_sub_e;
                sub_sub_e = sub_e.getElement("rand1");
                if (sub_sub_e != null) {
                    res.setMatrixRand1(sub_sub_e.getText());
                }
                sub_sub_e = sub_e.getElement("rand2");
                if (sub_sub_e != null) {
                    res.setMatrixRand2(sub_sub_e.getText());
                }
                sub_sub_e = sub_e.getElement("rand3");
                if (sub_sub_e != null) {
                    res.setMatrixRand3(sub_sub_e.getText());
                }
                sub_sub_e = sub_e.getElement("rand4");
                if (sub_sub_e != null) {
                    res.setMatrixRand4(sub_sub_e.getText());
                }
            }

            sub_e = secureMatrx_e.getElement("matrix1");
            if (sub_e != null) {
                res.setExistMatrixOneElement(true);
                XmlElement sub_sub_e;
                sub_sub_e = sub_e.getElement("rand1");
                if (sub_sub_e != null) {
                    res.setMatrix1Rand1(sub_sub_e.getText());
                }
                sub_sub_e = sub_e.getElement("rand2");
                if (sub_sub_e != null) {
                    res.setMatrix1Rand2(sub_sub_e.getText());
                }
                sub_sub_e = sub_e.getElement("rand3");
                if (sub_sub_e != null) {
                    res.setMatrix1Rand3(sub_sub_e.getText());
                }
                sub_sub_e = sub_e.getElement("rand4");
                if (sub_sub_e != null) {
                    res.setMatrix1Rand4(sub_sub_e.getText());
                }
            }

            // matrix2 has the same rand1 to rand4 layout; only its rand values are stored.
            sub_e = secureMatrx_e.getElement("matrix2");
            if (sub_e != null) {
                XmlElement sub_sub_e;
                sub_sub_e = sub_e.getElement("rand1");
                if (sub_sub_e != null) {
                    res.setMatrix2Rand1(sub_sub_e.getText());
                }
                sub_sub_e = sub_e.getElement("rand2");
                if (sub_sub_e != null) {
                    res.setMatrix2Rand2(sub_sub_e.getText());
                }
                sub_sub_e = sub_e.getElement("rand3");
                if (sub_sub_e != null) {
                    res.setMatrix2Rand3(sub_sub_e.getText());
                }
                sub_sub_e = sub_e.getElement("rand4");
                if (sub_sub_e != null) {
                    res.setMatrix2Rand4(sub_sub_e.getText());
                }
            }

            // Probes confirmMatrix1 through confirmMatrix64 in ascending order. Each one present
            // sets the single exist flag and passes its rand texts to the add methods, so values
            // arrive in index order and gaps are skipped. Example: with confirmMatrix1 and
            // confirmMatrix3 present and confirmMatrix2 absent, addConfirmMatrixRand1 receives the
            // rand1 of 1, then the rand1 of 3. Elements numbered above 64 are never read.
            for (int i = 1; i <= 64; i++) {
                String matrixId = "confirmMatrix" + i;
                sub_e = secureMatrx_e.getElement(matrixId);
                if (sub_e != null) {
                    res.setExistConfirmMatrixElement(true);
                    XmlElement sub_sub_e;
                    sub_sub_e = sub_e.getElement("rand1");
                    if (sub_sub_e != null) {
                        res.addConfirmMatrixRand1(sub_sub_e.getText());
                    }
                    sub_sub_e = sub_e.getElement("rand2");
                    if (sub_sub_e != null) {
                        res.addConfirmMatrixRand2(sub_sub_e.getText());
                    }
                    sub_sub_e = sub_e.getElement("rand3");
                    if (sub_sub_e != null) {
                        res.addConfirmMatrixRand3(sub_sub_e.getText());
                    }
                    sub_sub_e = sub_e.getElement("rand4");
                    if (sub_sub_e != null) {
                        res.addConfirmMatrixRand4(sub_sub_e.getText());
                    }
                }
            }
        }

        return res;
    }

    /**
     * Put a parameter.
     * @param prms params to add to
     * @param key parameter key
     * @param value parameter value
     */
    public void putParam(Map<String, String> prms, String key, String value) {
        // Stores the value as given and replaces any earlier value for the same key. The
        // operations use this form for the session id, which comes from getSessionId() and not
        // from the parameter table.
        prms.put(key, value);

    }

    /**
     * put parameter from ApiRequest.
     * @param prms params to add
     * @param request ApiRequest obj
     * @param key REQUEST KEY param
     */
    public void putParam(Map<String, String> prms, ApiRequest request, String key) {
        // Copies the request's parameter under the identical key, so the keys the operations pass
        // must match the names SecureMatrixRequest uses. A repeated key overwrites the earlier
        // entry.
        prms.put(key, request.getParameter(key));

    }
    
    /**
     * Send request.
     * @return response text
     */
    private String doPost(String act, Map<String, String> params) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        String response = null;
        try {
            // Because the requester is shared, each post first resets method, action file and
            // action, then clears its parameters so values set by an earlier operation are dropped
            // before this map's entries are added.
            mAccess.setMethod("POST");
            mAccess.setActionFile(ACTION_FILE);
            mAccess.setAction(act);
            mAccess.clearRequestParameter();
            // HashMap iteration order is unspecified, so parameters are handed to the requester in
            // no particular order.
            for (String k : params.keySet()) {
                String v = params.get(k);
                mAccess.setRequestParameter(k, v);
            }
            // Read afresh on every post: when PreferenceStore holds a non-empty
            // warning_over_time_id, it is added to whatever action is being sent.
            String warningOverTimeId
                = PreferenceStore.getInstance().get("warning_over_time_id", String.class);
            if (!StringUtil.isEmpty(warningOverTimeId)) {
                mAccess.setRequestParameter("warningOverTimeID", warningOverTimeId);
            }
            response = mAccess.doExecute();
            
            // A null body becomes an exception carrying the HTTP status; for example, status 503
            // gives the message "Http Error : [503]".
            if (response == null) {
                int code = mAccess.getStatusCode();
                throw new McopException(String.format("Http Error : [%d]", code));
            }
        } catch (Throwable ex) {
            // Everything thrown in the try block, the McopException above included, leaves as the
            // same object, so callers see the requester's own exception type rather than a
            // wrapper.
            throw sneakyThrow(ex);
        }
        return response;
    }

    /**
     * Rethrows the given throwable without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast is performed at run time and any
        // Throwable, checked or not, is thrown as is. The RuntimeException return type only lets
        // callers write throw sneakyThrow(ex), so the compiler treats that path as ending.
        throw (T) thrown;
    }

    @Override
    public SecureMatrixInfo authenticate(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // A null request fails here with this message. Login sends username and authKey plus the
        // password and matrix fields, and it is the only operation here that also sends version.
        Objects.requireNonNull(request, "Request parameter is null.");
        Map<String, String> params = new HashMap<String, String> ();
        putParam(params, request, "username");
        putParam(params, request, "authKey");
        putParam(params, request, "password");
        putParam(params, request, "matrixSeed");
        putParam(params, request, "charCheck");
        putParam(params, request, "confType");
        putParam(params, request, "secureMatrixSessionCookie");
        putParam(params, request, "version");
        String res = doPost("authenticate", params);
        return this.convertTo(res);
    }

    @Override
    public SecureMatrixInfo authenticateForPasswordChange(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Runs after login, so the user is identified by the session id under
        // ApiRequest.SESSIONID_KEY instead of username and authKey; version is not sent.
        Objects.requireNonNull(request, "Request parameter is null.");
        Map<String, String> params = new HashMap<String, String> ();
        putParam(params, ApiRequest.SESSIONID_KEY, request.getSessionId());
        putParam(params, request, "password");
        putParam(params, request, "matrixSeed");
        putParam(params, request, "charCheck");
        putParam(params, request, "confType");
        putParam(params, request, "secureMatrixSessionCookie");
        String res = doPost("authenticateForPasswordChange", params);
        return this.convertTo(res);
    }

    @Override
    public SecureMatrixInfo authenticateForPasswordChangeBeforeLogin(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Sends the same keys as authenticate except version, under its own action name.
        Objects.requireNonNull(request, "Request parameter is null.");
        Map<String, String> params = new HashMap<String, String> ();
        putParam(params, request, "username");
        putParam(params, request, "authKey");
        putParam(params, request, "password");
        putParam(params, request, "matrixSeed");
        putParam(params, request, "charCheck");
        putParam(params, request, "confType");
        putParam(params, request, "secureMatrixSessionCookie");

        String res = doPost("authenticateForPasswordChangeBeforeLogin", params);
        return this.convertTo(res);
    }

    @Override
    public void cancel() {
        // Cancels only when the injected requester implements Cancelable; otherwise the call does
        // nothing. It reaches the same requester any running doPost is using.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    @Override
    public SecureMatrixInfo changePassword(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Sends both new-password fields and confType with the session id; the two values are
        // passed on unchanged, with no comparison made here.
        Objects.requireNonNull(request, "Request parameter is null.");
        Map<String, String> params = new HashMap<String, String> ();
        putParam(params, ApiRequest.SESSIONID_KEY, request.getSessionId());
        putParam(params, request, "confType");
        putParam(params, request, "newPassword1");
        putParam(params, request, "newPassword2");
        putParam(params, request, "secureMatrixSessionCookie");
        String res = doPost("changePassword", params);
        return this.convertTo(res);
    }

    @Override
    public SecureMatrixInfo changePasswordBeforeLogin(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        Objects.requireNonNull(request, "Request parameter is null.");
        // Runs before login, so the user is identified by username and authKey in place of the
        // session id; the other keys match changePassword.
        Map<String, String> params = new HashMap<String, String> ();
        putParam(params, request, "username");
        putParam(params, request, "authKey");
        putParam(params, request, "confType");
        putParam(params, request, "newPassword1");
        putParam(params, request, "newPassword2");
        putParam(params, request, "secureMatrixSessionCookie");
        String res = doPost("changePasswordBeforeLogin", params);
        return this.convertTo(res);
    }

    @Override
    public SecureMatrixInfo fixPassword(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Sends only the session id and the secureMatrix session cookie.
        Objects.requireNonNull(request, "Request parameter is null.");
        Map<String, String> params = new HashMap<String, String> ();
        putParam(params, ApiRequest.SESSIONID_KEY, request.getSessionId());
        putParam(params, request, "secureMatrixSessionCookie");
        String res = doPost("fixPassword", params);
        return this.convertTo(res);
    }

    @Override
    public SecureMatrixInfo fixPasswordBeforeLogin(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Runs before login and sends only username, authKey and the secureMatrix session cookie.
        Objects.requireNonNull(request, "Request parameter is null.");
        Map<String, String> params = new HashMap<String, String> ();
        putParam(params, request, "username");
        putParam(params, request, "authKey");
        putParam(params, request, "secureMatrixSessionCookie");
        String res = doPost("fixPasswordBeforeLogin", params);
        return this.convertTo(res);
    }

    @Override
    public SecureMatrixInfo getMatrix(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Sends only username and authKey; any matrix data in the reply is read from the
        // secureMatrix element by convertTo.
        Objects.requireNonNull(request, "Request parameter is null.");
        Map<String, String> params = new HashMap<String, String> ();
        putParam(params, request, "username");
        putParam(params, request, "authKey");
        String res = doPost("getMatrix", params);
        return this.convertTo(res);
    }

    @Override
    public SecureMatrixInfo getMatrixForPasswordChange(SecureMatrixRequest request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // Needs only the session id, and its reply goes through the same convertTo as every other
        // operation.
        Objects.requireNonNull(request, "Request parameter is null.");
        Map<String, String> params = new HashMap<String, String> ();
        putParam(params, ApiRequest.SESSIONID_KEY, request.getSessionId());
        String res = doPost("getMatrixForPasswordChange", params);
        return this.convertTo(res);
    }
}
