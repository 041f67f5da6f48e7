/*
 * Sends PassLogic requests to the server and turns each XML reply into a PassLogicResponse. Every
 * public action method rejects a null parameter object, copies the keys its action needs into a
 * map, and passes the action name and map to doPassLogic. doPassLogic rejects any null or empty
 * value, sets up the injected HttpRequester for a POST to PassLogic.do and returns the raw body.
 * convertTo then parses that body with the injected XmlPullParser and reads the status attributes
 * and the optional pincode, passlogic and authKey elements into the response. The parser and
 * requester are kept for the life of the client and reused by every call, and cancel forwards to
 * the requester when it supports cancellation.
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
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

public class PassLogicClient implements Cancelable, PassLogicApi {

  /**
   * Pull parser reused for every reply, since each string-based convertTo wraps it in a new
   * XmlDocument.
   */
  private XmlPullParser mParser;
  /**
   * Each doPassLogic call rewrites this requester's method, action file, action and parameters, so
   * calls on one instance must not overlap.
   */
  private HttpRequester mAccess;

  /**
   * コンストラクタ.
   */
  @Inject
  public PassLogicClient(XmlPullParser xmlParser, HttpRequester access) {
    mParser = xmlParser;
    mAccess = access;
  }

  /**
   * Wraps the raw reply body in an XmlDocument built on the shared parser, then delegates to the
   * element-based overload.
   */
  private PassLogicResponse convertTo(String response) {
    return convertTo(new XmlDocument(mParser, response));
  }

  /**
   * Fills a new PassLogicResponse from the parsed tree, letting ResponseParser handle the generic
   * fields before reading the PassLogic parts under root/response. The status element is used
   * without a null check, so every reply passed here must contain response/status. The apiKeys,
   * pincode, passlogic and authKey elements are optional.
   */
  private PassLogicResponse convertTo(XmlDocument response) {
    XmlElement root = response.getXmlObject();

    PassLogicResponse data = new PassLogicResponse();
    ResponseParser.xmlObject2Respose(root, data);

    // Only the googleGeocoding key is taken from apiKeys, and any other child is ignored.
    XmlElement api = root.getElement("response").getElement("apiKeys");
    if (api != null) {
      XmlElement google = api.getElement("googleGeocoding");
      if (google != null) {
        data.setApiKey(google.getText());
      }
    }

    XmlElement status = root.getElement("response").getElement("status");
    data.setStatus(status.getAttribute("status"));
    data.setVersion(status.getAttribute("version"));
    // The second argument to each StringUtil.toInt/toBoolean call is its fallback. Flags fall back
    // to false, and storage level, auto-end time, time zone type, display format and provider
    // number fall back to 0. Most UI choices fall back to 1, but the calendar default uses the
    // shared AccountResponse constant.
    data.setStorageLevel(StringUtil.toInt(status.getAttribute("storageLevel"), 0));
    data.setAutoEnd(StringUtil.toBoolean(status.getAttribute("autoend"), false));
    data.setAutoEndTime(StringUtil.toInt(status.getAttribute("autoendtime"), 0));
    data.setServerVersion(status.getAttribute("server_version"));
    data.setLicenseVersion(status.getAttribute("license_version"));
    data.setPwdExpired(StringUtil.toBoolean(status.getAttribute("pwdExpired"), false));
    data.setChangeApn(StringUtil.toBoolean(status.getAttribute("changeapn"), false));
    data.setCalendarUIDefault(StringUtil.toInt(status.getAttribute("calendarUIDefault"), AccountResponse.CALENDAR_UI_DEFAULT_VALUE));
    data.setCalendarUISelectable(StringUtil.toInt(status.getAttribute("calendarUISelectable"), 1));
    data.setAddressUIDefault(StringUtil.toInt(status.getAttribute("addressBookUIDefault"), 1));
    data.setAddressUISelectable(StringUtil.toInt(status.getAttribute("addressBookUISelectable"), 1));
    data.setMailUIDefault(StringUtil.toInt(status.getAttribute("mailUIDefault"), 1));
    data.setMailUISelectable(StringUtil.toInt(status.getAttribute("mailUISelectable"), 1));
    data.setmTimeZoneType(StringUtil.toInt(status.getAttribute("TimeZoneType"), 0));
    data.setDisplayFormat(StringUtil.toInt(status.getAttribute("displayFormatType"), 0));
    data.setFormatExtortion(StringUtil.toInt(status.getAttribute("displayFormatVisibility"), 1));
    // Kept as a raw string with no fallback, like status, version and the server and license
    // versions.
    data.setAutoOpenStatus(status.getAttribute("autoOpneServiceStatus"));
    data.setAutoOpenProviderNo(StringUtil.toInt(status.getAttribute("autoOpenServiceProviderNo"), 0));
    // アドレス帳のエクスポート/インポート可否
    data.setEnableAddressExport(StringUtil.toBoolean(status.getAttribute("enableAddressExport"), false));
    data.setEnableAddressImport(StringUtil.toBoolean(status.getAttribute("enableAddressImport"), false));

    // SimpleLogin
    XmlElement pincode = root.getElement("response").getElement("pincode");
    // The presence of the pincode element alone sets isPincode, and each of its attributes falls
    // back to 0.
    if (pincode != null) {
      data.setisPincode(true);
      data.setPincodeAppliLock(StringUtil.toInt(pincode.getAttribute("appliLock"), 0));
      data.setPincodeSimpleLogin(StringUtil.toInt(pincode.getAttribute("simpleLogin"), 0));
      data.setPincodeTouchID(StringUtil.toInt(pincode.getAttribute("touchID"), 0));
      data.setPincodeTouchIDRetry(StringUtil.toInt(pincode.getAttribute("touchIDRetry"), 0));
      data.setPincodeTouchIDUsedStandard(StringUtil.toInt(pincode.getAttribute("touchIDUsedStandard"), 0));
      data.setPincodeMaxLen(StringUtil.toInt(pincode.getAttribute("maxLen"), 0));
      data.setPincodeLogoutMax(StringUtil.toInt(pincode.getAttribute("logoutMax"), 0));
    } else {
      data.setisPincode(false);
    }

    // Each passlogic child is copied only when present, so a missing child leaves its field unset.
    // The code child becomes mPLCode, which every error-type lookup and isPassLogicError in
    // PassLogicResponse reads.
    XmlElement pl = root.getElement("response").getElement("passlogic");
    if (pl != null) {
      if (pl.getElement("moconavipwd") != null) {
        data.setPassLogicPassword(pl.getElement("moconavipwd").getText());
      }
      if (pl.getElement("moconaviauthkey") != null) {
        data.setPassLogicAuthKey(pl.getElement("moconaviauthkey").getText());
      }
      if (pl.getElement("code") != null) {
        data.setPassLogicCode(pl.getElement("code").getText());
      }
      if (pl.getElement("comment") != null) {
        data.setComment(pl.getElement("comment").getText());
      }
      if (pl.getElement("rand1") != null) {
        data.setRand1(pl.getElement("rand1").getText());
      }
      if (pl.getElement("rand2") != null) {
        data.setRand2(pl.getElement("rand2").getText());
      }
      if (pl.getElement("rand3") != null) {
        data.setRand3(pl.getElement("rand3").getText());
      }
      if (pl.getElement("pl_cookie") != null) {
        data.setCookie(pl.getElement("pl_cookie").getText());
      }
    }

    XmlElement authKey = root.getElement("response").getElement("authKey");
    if (authKey != null) {
      data.setAuthKey(authKey.getText());
    }

    data.printA();
    data.printR();
    data.print();

    return data;
  }

  /**
   * Stops a running request only when the injected requester implements Cancelable, and otherwise
   * does nothing.
   */
  @Override
  public void cancel() {
    if (mAccess instanceof Cancelable) {
      ((Cancelable) mAccess).cancel();
    }
  }

  /**
   * Runs one PassLogic action and returns the raw reply body. Every value is checked before the
   * requester is touched, so a missing value fails at once with IllegalArgumentException naming
   * its key. For example, passLogicReqKey with no username throws "Illegal username (null or
   * empty)" without any network call.
   */
  private String doPassLogic(String action, Map<String, String> request) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    for (String key: request.keySet()) {
      String param = request.get(key);
      if (StringUtil.isEmpty(param)) {
        throw new IllegalArgumentException("Illegal " + key + " (null or empty)");
      }
    }

    String response;
    mAccess.setMethod("POST");
    mAccess.setActionFile("PassLogic.do");
    mAccess.setAction(action);

    // Clearing first keeps the previous action's parameters from being sent along with this one.
    mAccess.clearRequestParameter();
    for (String key : request.keySet()) {
      String param = request.get(key);
      mAccess.setRequestParameter(key, param);
    }
    response = mAccess.doExecute();

    // A null body is treated as an HTTP failure, and the requester's status code goes into the
    // message, e.g. "Http Error : [500]".
    if (response == null) {
      int statusCode = mAccess.getStatusCode();
      throw new McopException(String.format("Http Error : [%d]", statusCode));
    }
    return response;
  }

  /**
   * First password-change step, sending only username and session ID. Like every action method, it
   * throws NullPointerException for a null parameter object and IllegalArgumentException when
   * either value is null or empty.
   */
  @Override
  public PassLogicResponse passLogicChgPass1(PassLogicParams parameter) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    Objects.requireNonNull(parameter, "Request parameter is null.");

    Map<String, String> request = new HashMap<>();
    request.put(PassLogicParams.USERNAME_KEY, parameter.getParameter(PassLogicParams.USERNAME_KEY));
    request.put(PassLogicParams.SESSIONID_KEY, parameter.getParameter(PassLogicParams.SESSIONID_KEY));

    return convertTo(doPassLogic("passlogicchgpass1", request));
  }

  /**
   * Second password-change step, sending username, PassLogic cookie, PassLogic password and
   * session ID. Steps three and four send these same four keys and differ only in the action name.
   */
  @Override
  public PassLogicResponse passLogicChgPass2(PassLogicParams parameter) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    Objects.requireNonNull(parameter, "Request parameter is null.");

    Map<String, String> request = new HashMap<>();
    request.put(PassLogicParams.USERNAME_KEY, parameter.getParameter(PassLogicParams.USERNAME_KEY));
    request.put(PassLogicParams.COOKIE_KEY, parameter.getParameter(PassLogicParams.COOKIE_KEY));
    request.put(PassLogicParams.PASSWORD_KEY, parameter.getParameter(PassLogicParams.PASSWORD_KEY));
    request.put(PassLogicParams.SESSIONID_KEY, parameter.getParameter(PassLogicParams.SESSIONID_KEY));

    return convertTo(doPassLogic("passlogicchgpass2", request));
  }

  /**
   * Third step, with the same four keys as the second.
   */
  @Override
  public PassLogicResponse passLogicChgPass3(PassLogicParams parameter) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    Objects.requireNonNull(parameter, "Request parameter is null.");

    Map<String, String> request = new HashMap<>();
    request.put(PassLogicParams.USERNAME_KEY, parameter.getParameter(PassLogicParams.USERNAME_KEY));
    request.put(PassLogicParams.COOKIE_KEY, parameter.getParameter(PassLogicParams.COOKIE_KEY));
    request.put(PassLogicParams.PASSWORD_KEY, parameter.getParameter(PassLogicParams.PASSWORD_KEY));
    request.put(PassLogicParams.SESSIONID_KEY, parameter.getParameter(PassLogicParams.SESSIONID_KEY));

    return convertTo(doPassLogic("passlogicchgpass3", request));
  }

  /**
   * Fourth step, with the same four keys as the second and third.
   */
  @Override
  public PassLogicResponse passLogicChgPass4(PassLogicParams parameter) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    Objects.requireNonNull(parameter, "Request parameter is null.");

    Map<String, String> request = new HashMap<>();
    request.put(PassLogicParams.USERNAME_KEY, parameter.getParameter(PassLogicParams.USERNAME_KEY));
    request.put(PassLogicParams.COOKIE_KEY, parameter.getParameter(PassLogicParams.COOKIE_KEY));
    request.put(PassLogicParams.PASSWORD_KEY, parameter.getParameter(PassLogicParams.PASSWORD_KEY));
    request.put(PassLogicParams.SESSIONID_KEY, parameter.getParameter(PassLogicParams.SESSIONID_KEY));

    return convertTo(doPassLogic("passlogicchgpass4", request));
  }

  /**
   * Sends username, PassLogic password and mobile ID, and all three are required.
   */
  @Override
  public PassLogicResponse passLogicGetUser(PassLogicParams parameter) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    Objects.requireNonNull(parameter, "Request parameter is null.");

    Map<String, String> request = new HashMap<>();
    request.put(PassLogicParams.USERNAME_KEY, parameter.getParameter(PassLogicParams.USERNAME_KEY));
    request.put(PassLogicParams.PASSWORD_KEY, parameter.getParameter(PassLogicParams.PASSWORD_KEY));
    request.put(PassLogicParams.MOBILEID_KEY, parameter.getParameter(PassLogicParams.MOBILEID_KEY));

    return convertTo(doPassLogic("passlogicgetuser", request));
  }

  /**
   * Sends the same three keys as passLogicGetUser, under the special action.
   */
  @Override
  public PassLogicResponse passLogicGetUserSpecial(PassLogicParams parameter) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    Objects.requireNonNull(parameter, "Request parameter is null.");

    Map<String, String> request = new HashMap<>();
    request.put(PassLogicParams.USERNAME_KEY, parameter.getParameter(PassLogicParams.USERNAME_KEY));
    request.put(PassLogicParams.PASSWORD_KEY, parameter.getParameter(PassLogicParams.PASSWORD_KEY));
    request.put(PassLogicParams.MOBILEID_KEY, parameter.getParameter(PassLogicParams.MOBILEID_KEY));

    return convertTo(doPassLogic("passlogicgetuserspecial", request));
  }

  /**
   * Sends the username as its only value.
   */
  @Override
  public PassLogicResponse passLogicReqKey(PassLogicParams parameter) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    Objects.requireNonNull(parameter, "Request parameter is null.");

    Map<String, String> request = new HashMap<>();
    request.put(PassLogicParams.USERNAME_KEY, parameter.getParameter(PassLogicParams.USERNAME_KEY));

    return convertTo(doPassLogic("passlogicreqkey", request));
  }

  /**
   * Sends the same single username key as passLogicReqKey, under the special action.
   */
  @Override
  public PassLogicResponse passLogicReqKeySpecial(PassLogicParams parameter) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
    Objects.requireNonNull(parameter, "Request parameter is null.");

    Map<String, String> request = new HashMap<>();
    request.put(PassLogicParams.USERNAME_KEY, parameter.getParameter(PassLogicParams.USERNAME_KEY));

    return convertTo(doPassLogic("passlogicreqkeyspecial", request));
  }
}
