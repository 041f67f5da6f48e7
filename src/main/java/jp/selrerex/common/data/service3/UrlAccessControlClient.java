/*
 * Fetches the URL access control rule set for a session and turns the XML reply into a
 * UrlAccessControlResponse. getUrlAccessControl checks the request, sends a POST through the
 * injected HttpRequester and hands the text to convertTo. It then checks that the control type and
 * the rule list agree. convertTo reads the status code, then the ruleset's controlType attribute
 * and each rule element, validating each rule before building it. The requester and the parser are
 * fields that every call reuses.
 */
package jp.selrerex.common.data.service3;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkTimeoutException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

public class UrlAccessControlClient implements Cancelable, UrlAccessControlApi {

    static final String LOG_TAG = "UrlAccessControl";
    private XmlPullParser parser;
    private HttpRequester access;

    @Inject
    public UrlAccessControlClient(XmlPullParser aParser, HttpRequester aAccess) {
        this.parser = aParser;
        this.access = aAccess;
    }

    /**
     * A null request gives NullPointerException; an empty session ID gives
     * IllegalArgumentException.
     */
    private void checkNullParamAndSession(UrlAccessControlRequest request) {

        if (request == null) throw new NullPointerException("Request parameter is null.");
        if (StringUtil.isEmpty(request.getSessionId()))
            throw new IllegalArgumentException("SessionId is null.");
    }

    /**
     * Resets the shared requester for this call. Parameters are cleared before the new ones are
     * set, so values from an earlier request are not sent again. Any failure is printed and
     * rethrown unchanged.
     */
    private String sendAccessRequest(String method, String actionFile, String action, Map<String, String> map) throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        String ret;
        try {
            access.setMethod(method);
            access.setActionFile(actionFile);
            access.setAction(action);
            access.clearRequestParameter();

            for (Map.Entry<String, String> item : map.entrySet()) access.setRequestParameter(item.getKey(), item.getValue());

            ret = access.doExecute();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return ret;
    }

    @Override
    public void cancel() {
        // Cancellation is passed on only when the requester itself supports it; otherwise this
        // does nothing.
        if ((this.access instanceof Cancelable)) {
            ((Cancelable) this.access).cancel();
        }
    }

    @Override
    public UrlAccessControlResponse convertTo(String response) throws NetworkTimeoutException {
        // An empty or null reply is rejected with NullPointerException before any parsing.
        if (StringUtil.isEmpty(response)) {
            throw new NullPointerException("Response data is null.");
        }
        XmlElement xmlElement = XmlUtil.getRoot(this.parser, response);
        UrlAccessControlResponse ret = new UrlAccessControlResponse();
        ResponseParser.xmlObject2Respose(xmlElement, ret);
        // Only a 200 code reads rules. Any other code returns with just the fields ResponseParser
        // filled, leaving the control type and rule list null.
        if (ret.getCode() == 200) {
            XmlElement xmlElementResponse = xmlElement.getElement("response");
            UrlAccessControlType type = UrlAccessControlType.NONE;
            List<UrlAccessControlRule> list = new ArrayList();

            XmlElement xmlElementRuleSet = xmlElementResponse.getElement("ruleset");

            if (xmlElementRuleSet != null) {
                // A missing or non-numeric attribute gives -1, which maps to NONE. NONE is then
                // rejected like any code other than 0 or 1.
                int controlType = StringUtil.toInt(xmlElementRuleSet.getAttribute("controlType"), -1);

                type = UrlAccessControlType.getUrlAccessControlType(controlType);

                if ((type != UrlAccessControlType.ALLOW) && (type != UrlAccessControlType.DENY)) {
                    throw new NetworkTimeoutException("unknown url access control type.");
                }

                // Reads rule elements by index until getElement returns null, keeping document
                // order.
                for (int i = 0; ; i++) {
                    XmlElement xmlElementRule = xmlElementRuleSet.getElement("rule", i);

                    if (xmlElementRule == null) break;
                    String priority = xmlElementRule.getAttribute("priority");
                    String matchingType = xmlElementRule.getAttribute("matchingType");
                    String ignoreCase = xmlElementRule.getAttribute("ignoreCase");
                    String urlPattern = xmlElementRule.getAttribute("urlPattern");

                    // Validation throws IllegalArgumentException on a bad rule, so one bad rule
                    // fails the whole reply. It also means the constructor's integer parse only
                    // sees checked input.
                    UrlAccessControlRule.Validation(priority, matchingType, ignoreCase, urlPattern);
                    list.add(new UrlAccessControlRule(priority, matchingType, ignoreCase, urlPattern));

                }
            }

            // With no rules the type becomes NONE and the rule list stays null, whatever
            // controlType said.
            if (list.size() > 0) {
                ret.setControlType(type);
                ret.setControlRuleList(list);
            } else {
                ret.setControlType(UrlAccessControlType.NONE);
            }
        }

        return ret;
    }

    @Override
    public UrlAccessControlResponse getUrlAccessControl(UrlAccessControlRequest request) {
        UrlAccessControlResponse response = null;
        try {
            int errorCode = 0;
            checkNullParamAndSession(request);
            Map<String, String> params = new HashMap<>();
            params.put(UrlAccessControlRequest.SESSIONID_KEY, request.getSessionId());

            int providerNo = request.getProviderNo();

            // A value of -1 leaves the provider number out of the request; the request's default
            // of 0 is sent.
            if (providerNo != -1) {
                params.put(UrlAccessControlRequest.PROVIDER_NO_KEY, Integer.toString(providerNo));
            }

            String responseStr = sendAccessRequest("POST", ACTION_FILE, "getUrlAccessControl", params);
            response = convertTo(responseStr);

            errorCode = response.getCode();

            // Non-200 replies are returned without the consistency check below.
            if (errorCode != 200) {
                return response;
            }

            // Accepted shapes are NONE with a null list, or DENY or ALLOW with a non-empty list;
            // anything else throws.
            if (((response.getControlType() == UrlAccessControlType.NONE) && (response.getControlRuleList() == null)) || (((response.getControlType() == UrlAccessControlType.DENY) || (response.getControlType() == UrlAccessControlType.ALLOW)) && (response.getControlRuleList() != null) && (response.getControlRuleList().size() > 0))) {
            } else throw new NetworkTimeoutException("illegal response data.");
        } catch (Exception e) {
            // Every exception, including checked ones from the requester or the parser, leaves
            // through sneakyThrow as it is, without wrapping.
            throw sneakyThrow(e);
        }

        return response;
    }

    // Rethrows a checked exception without declaring it in the signature
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
