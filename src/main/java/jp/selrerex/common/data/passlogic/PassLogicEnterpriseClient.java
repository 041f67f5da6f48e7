/*
 * Sends PassLogic authentication, four password-change steps and key requests as POST calls to the
 * PassLogicEnterprise.do action file, and turns each XML reply into a PassLogicResult. Each public
 * method copies a fixed set of named values out of PassLogicParams into a map and passes it, with
 * an action name, to doPassLogic. doPassLogic validates the values, loads them into the injected
 * HttpRequester and executes it; convertTo then parses the returned text with the injected
 * XmlPullParser. The same requester is reused for every call, so its method, action file, action
 * and parameters are reset on each request, and cancel forwards to it.
 */
package jp.selrerex.common.data.passlogic;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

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

public class PassLogicEnterpriseClient implements Cancelable, PassLogicEnterpriseApi {

    // http access
    private HttpRequester mAccess;

    /**
     * Pull parser handed to every XmlDocument built in convertTo, so one parser instance serves
     * all responses this client reads.
     */
    private XmlPullParser mParser;

    /**
     * Supplied by Guice constructor injection; the same requester and parser then serve every call
     * made on this instance.
     */
    @Inject
    public PassLogicEnterpriseClient(final XmlPullParser aParser, final HttpRequester aAccess) {
        mParser = aParser;
        mAccess = aAccess;
    }

    /**
     * Wraps the raw response text in an XmlDocument built on the shared parser and hands it to the
     * element-level conversion below.
     */
    private PassLogicResult convertTo(final String aXml) {
        XmlDocument xml = new XmlDocument(mParser, aXml);
        return convertTo(xml);
    }

    /**
     * Fills a new result in a fixed order: common response fields through ResponseParser, then the
     * optional API key, the status attributes, the optional pincode block and the optional
     * passlogic block. When an optional element is absent its setters are never called, so those
     * fields keep the value PassLogicResult starts with.
     */
    private PassLogicResult convertTo(final XmlDocument aXml) {
        XmlElement eleRoot = aXml.getXmlObject();
        PassLogicResult result = new PassLogicResult();

        // 共通コードの設定
        ResponseParser.xmlObject2Respose(eleRoot, result);

        // Only the googleGeocoding child is read; any other key under apiKeys is ignored.
        XmlElement eleApiKeys = eleRoot.getElement("response").getElement("apiKeys");
        if (eleApiKeys != null) {
            XmlElement eleGoogleGeo = eleApiKeys.getElement("googleGeocoding");
            if (eleGoogleGeo != null) {
                result.setApiKey(eleGoogleGeo.getText());
            }
        }

        XmlElement eleStatus = eleRoot.getElement("response").getElement("status");
        result.setStatus(eleStatus.getAttribute("status"));
        result.setVersion(eleStatus.getAttribute("version"));
        // Numeric and boolean attributes go through StringUtil with the second argument as
        // fallback, e.g. 0 for storageLevel and false for autoend; string attributes such as
        // status and version are copied as returned.
        result.setStorageLevel(StringUtil.toInt(eleStatus.getAttribute("storageLevel"), 0));
        result.setAutoEnd(StringUtil.toBoolean(eleStatus.getAttribute("autoend"), false));
        result.setAutoEndTime(StringUtil.toInt(eleStatus.getAttribute("autoendtime"), 0));
        result.setServerVersion(eleStatus.getAttribute("server_version"));
        result.setLicenseVersion(eleStatus.getAttribute("license_version"));
        result.setPwdExpired(StringUtil.toBoolean(eleStatus.getAttribute("pwdExpired"), false));
        result.setChangeApn(StringUtil.toBoolean(eleStatus.getAttribute("changeapn"), false));
        // The calendar default falls back to AccountResponse.CALENDAR_UI_DEFAULT_VALUE, while the
        // selectable flags for calendar, address book and mail, and the address book and mail
        // defaults, fall back to 1.
        result.setCalendarUIDefault(StringUtil.toInt(eleStatus.getAttribute("calendarUIDefault"), AccountResponse.CALENDAR_UI_DEFAULT_VALUE));
        result.setCalendarUISelectable(StringUtil.toInt(eleStatus.getAttribute("calendarUISelectable"), 1));
        result.setAddressUIDefault(StringUtil.toInt(eleStatus.getAttribute("addressBookUIDefault"), 1));
        result.setAddressUISelectable(StringUtil.toInt(eleStatus.getAttribute("addressBookUISelectable"), 1));
        result.setMailUIDefault(StringUtil.toInt(eleStatus.getAttribute("mailUIDefault"), 1));
        result.setMailUISelectable(StringUtil.toInt(eleStatus.getAttribute("mailUISelectable"), 1));
        result.setmTimeZoneType(StringUtil.toInt(eleStatus.getAttribute("TimeZoneType"), 0));

        // displayFormatVisibility is stored through setFormatExtortion and falls back to 1, unlike
        // displayFormatType, which falls back to 0.
        result.setDisplayFormat(StringUtil.toInt(eleStatus.getAttribute("displayFormatType"), 0));
        result.setFormatExtortion(StringUtil.toInt(eleStatus.getAttribute("displayFormatVisibility"), 1));

        // 自動事前認証用の項目
        result.setAutoOpenStatus(eleStatus.getAttribute("autoOpneServiceStatus"));
        // The auto-open status stays a raw string, while the provider number is converted to an
        // int with 0 as fallback.
        result.setAutoOpenProviderNo(StringUtil.toInt(eleStatus.getAttribute("autoOpenServiceProviderNo"), 0));

        // アドレス帳のImport/Exportの制御
        result.setEnableAddressExport(StringUtil.toBoolean(eleStatus.getAttribute("enableAddressExport"), false));
        result.setEnableAddressImport(StringUtil.toBoolean(eleStatus.getAttribute("enableAddressImport"), false));
        // The pincode element's presence alone sets isPincode to true, and each of its attributes
        // then falls back to 0; when the element is absent only the flag is set, to false.
        XmlElement elePincode = eleRoot.getElement("response").getElement("pincode");
        if (elePincode != null) {
            result.setisPincode(true);
            result.setPincodeAppliLock(StringUtil.toInt(elePincode.getAttribute("appliLock"), 0));
            result.setPincodeSimpleLogin(StringUtil.toInt(elePincode.getAttribute("simpleLogin"), 0));
            result.setPincodeTouchID(StringUtil.toInt(elePincode.getAttribute("touchID"), 0));
            result.setPincodeTouchIDRetry(StringUtil.toInt(elePincode.getAttribute("touchIDRetry"), 0));
            result.setPincodeMaxLen(StringUtil.toInt(elePincode.getAttribute("maxLen"), 0));
            result.setPincodeLogoutMax(StringUtil.toInt(elePincode.getAttribute("logoutMax"), 0));
        } else {
            result.setisPincode(false);
        }


        // Each child of passlogic is copied only when present, so a reply carrying, for instance,
        // just code and comment leaves the password, auth key, rand values and cookie unset.
        XmlElement eleResponse = eleRoot.getElement("response").getElement("passlogic");
        if (eleResponse != null) {
            if (eleResponse.getElement("moconavipwd") != null) {
                result.setPassLogicPassword(eleResponse.getElement("moconavipwd").getText());
            }
            if (eleResponse.getElement("moconaviauthkey") != null) {
                result.setPassLogicAuthKey(eleResponse.getElement("moconaviauthkey").getText());
            }
            if (eleResponse.getElement("code") != null) {
                result.setPassLogicCode(eleResponse.getElement("code").getText());
            }
            if (eleResponse.getElement("comment") != null) {
                result.setComment(eleResponse.getElement("comment").getText());
            }
            if (eleResponse.getElement("rand1") != null) {
                result.setRand1(eleResponse.getElement("rand1").getText());
            }
            if (eleResponse.getElement("rand2") != null) {
                result.setRand2(eleResponse.getElement("rand2").getText());
            }
            if (eleResponse.getElement("rand3") != null) {
                result.setRand3(eleResponse.getElement("rand3").getText());
            }
            if (eleResponse.getElement("pl_cookie") != null) {
                result.setCookie(eleResponse.getElement("pl_cookie").getText());
            }
            // useNonnumericStaticPassword is the only passlogic child converted to a boolean, with
            // false as fallback; the others are stored as text.
            if (eleResponse.getElement("useNonnumericStaticPassword") != null) {
                result.setUseNonnumericStaticPassword(StringUtil.toBoolean(eleResponse.getElement("useNonnumericStaticPassword").getText(), false));
            }
        }
        result.printA();
        result.printR();
        result.print();
        return result;
    }


    /**
     * PassLogic APIの共通処理です。
     *
     * @param aAction  アクション
     * @param aParam   リクエストパラメータ
     * @return レスポンス
     * @throws AccountException Account error occured. (CommunicationException or ServerException or RequestException or ResourceException or ValidationException or SslConnectionException or SessionException)
     * @throws SessionException Session invalid error occured.
     */
    private String doPassLogic(final String aAction, final Map<String, String> aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {

        // The parameter check and the HTTP error are both inside this try, so every Throwable
        // leaves through sneakyThrow with its own type.
        try {
            // パラメータのチェック
            for (String key : aParam.keySet()) {
                // A single null or empty value rejects the whole request before the requester is
                // touched, so its settings from the previous call stay as they were.
                if (StringUtil.isEmpty(aParam.get(key))) {
                    throw new IllegalArgumentException("Illegal " + key + " (null or empty)");
                }
            }

            // MethodとActionFileの設定
            mAccess.setMethod("POST");
            // ACTION_FILE comes from PassLogicEnterpriseApi and is set again on each call, because
            // the requester is shared.
            mAccess.setActionFile(ACTION_FILE);

            // Actionの設定
            mAccess.setAction(aAction);

            // Clearing after setting the action but before adding parameters stops values left
            // from the previous call on this shared requester from being sent again.
            mAccess.clearRequestParameter();

            // パラメータの設定
            for (String key : aParam.keySet()) {
                // HashMap iteration order is unspecified, so parameters reach the requester in no
                // fixed order.
                String value = aParam.get(key);
                mAccess.setRequestParameter(key, value);
            }

            // 警告時間IDの設定
            String warningOverTimeId = PreferenceStore.getInstance().get("warning_over_time_id", String.class);
            // The stored warning id is added after validation and only when non-empty, so a
            // missing preference never rejects the call.
            if (!StringUtil.isEmpty(warningOverTimeId)) {
                mAccess.setRequestParameter("warningOverTimeID", warningOverTimeId);
            }

            String result = mAccess.doExecute();

            // A null result counts as failure: the requester's HTTP status code goes into an
            // McopException, e.g. status 500 gives the message "Http Error : [500]".
            if (result != null) {
                return result;
            }
            int errCode = mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", errCode));
        } catch (Throwable t) {
            // Rethrown as it is rather than wrapped, so an IllegalArgumentException, an
            // McopException or any checked exception from the requester reaches the caller with
            // its original type.
            throw sneakyThrow(t);
        }
    }

    // 検査例外を宣言せずにそのまま再送出する
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable aThrown) throws T {
        // The cast to T is unchecked and erased, so the compiler does not require the checked
        // exception to be declared; the RuntimeException return type only lets callers write throw
        // sneakyThrow(t), and the method never returns normally.
        throw (T) aThrown;
    }

    @Override
    public void cancel() {
        // If the requester does not implement Cancelable, cancel does nothing.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    /**
     * Sends username, passlogic_pass, mobileID, authKey and version under the passlogicauth
     * action; since doPassLogic checks each value, lacking any one of the five throws
     * IllegalArgumentException and no request is made.
     */
    @Override
    public PassLogicResult passLogicAuth(final PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        Objects.requireNonNull(aParam, "Request parameter is null.");
        String action = "passlogicauth";
        Map<String, String> mParam = new HashMap<>();
        String strName = aParam.getParameter("username");
        String mPLPass = aParam.getParameter("passlogic_pass");
        String mobileID = aParam.getParameter("mobileID");
        String strAuthKey = aParam.getParameter("authKey");
        String appVer = aParam.getParameter("version");
        mParam.put("username", strName);
        mParam.put("passlogic_pass", mPLPass);
        mParam.put("mobileID", mobileID);
        mParam.put("authKey", strAuthKey);
        mParam.put("version", appVer);
        String result = doPassLogic(action, mParam);
        return convertTo(result);
    }

    /**
     * Step 1 sends only username, the session id under PassLogicParams.SESSIONID_KEY and authKey;
     * unlike steps 2 to 4 it carries no passlogic_pl_cookie or passlogic_pass.
     */
    @Override
    public PassLogicResult passLogicChgPass1(final PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        Objects.requireNonNull(aParam, "Request parameter is null.");
        String action = "passlogicchgpass1";
        Map<String, String> mParam = new HashMap<>();
        String strName = aParam.getParameter("username");
        String strJsessionid = aParam.getParameter(PassLogicParams.SESSIONID_KEY);
        String strAuthKey = aParam.getParameter("authKey");
        mParam.put("username", strName);
        mParam.put(PassLogicParams.SESSIONID_KEY, strJsessionid);
        mParam.put("authKey", strAuthKey);
        String result = doPassLogic(action, mParam);
        return convertTo(result);
    }

    /**
     * Steps 2, 3 and 4 collect the same five keys and differ only in the action name passed to
     * doPassLogic.
     */
    @Override
    public PassLogicResult passLogicChgPass2(final PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        Objects.requireNonNull(aParam, "Request parameter is null.");
        String action = "passlogicchgpass2";
        Map<String, String> mParam = new HashMap<>();
        String strName = aParam.getParameter("username");
        String strCookie = aParam.getParameter("passlogic_pl_cookie");
        String mPLPass = aParam.getParameter("passlogic_pass");
        String strJsessionid = aParam.getParameter(PassLogicParams.SESSIONID_KEY);
        String strAuthKey = aParam.getParameter("authKey");
        mParam.put("username", strName);
        mParam.put("passlogic_pl_cookie", strCookie);
        mParam.put("passlogic_pass", mPLPass);
        mParam.put(PassLogicParams.SESSIONID_KEY, strJsessionid);
        mParam.put("authKey", strAuthKey);
        String result = doPassLogic(action, mParam);
        return convertTo(result);

    }

    /**
     * Same five parameters as step 2, sent under passlogicchgpass3.
     */
    @Override
    public PassLogicResult passLogicChgPass3(final PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        Objects.requireNonNull(aParam, "Request parameter is null.");
        String action = "passlogicchgpass3";
        Map<String, String> mParam = new HashMap<>();
        String strName = aParam.getParameter("username");
        String strCookie = aParam.getParameter("passlogic_pl_cookie");
        String mPLPass = aParam.getParameter("passlogic_pass");
        String strJsessionid = aParam.getParameter(PassLogicParams.SESSIONID_KEY);
        String strAuthKey = aParam.getParameter("authKey");
        mParam.put("username", strName);
        mParam.put("passlogic_pl_cookie", strCookie);
        mParam.put("passlogic_pass", mPLPass);
        mParam.put(PassLogicParams.SESSIONID_KEY, strJsessionid);
        mParam.put("authKey", strAuthKey);
        String result = doPassLogic(action, mParam);
        return convertTo(result);

    }

    /**
     * Same five parameters as steps 2 and 3, sent under passlogicchgpass4.
     */
    @Override
    public PassLogicResult passLogicChgPass4(final PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        Objects.requireNonNull(aParam, "Request parameter is null.");
        String action = "passlogicchgpass4";
        Map<String, String> mParam = new HashMap<>();
        String strName = aParam.getParameter("username");
        String strCookie = aParam.getParameter("passlogic_pl_cookie");
        String mPLPass = aParam.getParameter("passlogic_pass");
        String strJsessionid = aParam.getParameter(PassLogicParams.SESSIONID_KEY);
        String strAuthKey = aParam.getParameter("authKey");
        mParam.put("username", strName);
        mParam.put("passlogic_pl_cookie", strCookie);
        mParam.put("passlogic_pass", mPLPass);
        mParam.put(PassLogicParams.SESSIONID_KEY, strJsessionid);
        mParam.put("authKey", strAuthKey);
        String result = doPassLogic(action, mParam);
        return convertTo(result);
    }

    /**
     * The key request needs only username and authKey, the smallest parameter set of any call
     * here.
     */
    @Override
    public PassLogicResult passLogicReqKey(final PassLogicParams aParam) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        Objects.requireNonNull(aParam, "Request parameter is null.");
        String action = "passlogicreqkey";
        Map<String, String> mParam = new HashMap<>();
        String strName = aParam.getParameter("username");
        String strAuthKey = aParam.getParameter("authKey");
        mParam.put("username", strName);
        mParam.put("authKey", strAuthKey);
        String result = doPassLogic(action, mParam);
        return convertTo(result);
    }

}
