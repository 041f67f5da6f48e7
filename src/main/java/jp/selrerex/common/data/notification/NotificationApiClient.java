/*
 * Sends a notification reset to the server over HTTP and turns the XML reply into an AuthResponse.
 * resetNotification passes the request's parameter map to doExecute. doExecute configures the
 * injected HttpRequester for a POST to Notification.do with the action name and returns the raw
 * body. The body is then parsed with the injected XmlPullParser into an XmlDocument, which
 * convertTo maps. The same parser and requester fields are reconfigured on every call rather than
 * created per request.
 */
package jp.selrerex.common.data.notification;

import com.google.inject.Inject;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

public class NotificationApiClient implements NotificationApi {

    private XmlPullParser mParser;
    private HttpRequester mAccess;

    /**
     * Guice supplies both dependencies once, and they are reused by every resetNotification call
     * on this instance.
     */
    @Inject
    public NotificationApiClient(XmlPullParser parser, HttpRequester access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Builds the result in two steps. The generic ResponseParser is given the document root, then
     * the authSessionID attribute is read from the response/status element. The other five
     * AuthResponse fields are not set in this method.
     */
    private AuthResponse convertTo(XmlDocument xmldoc) {

        XmlElement response = xmldoc.getXmlObject();
        XmlElement status = response.getElement("response").getElement("status");

        AuthResponse ret = new AuthResponse();
        ResponseParser.xmlObject2Respose(response, ret);
        ret.setAuthSessionID(status.getAttribute("authSessionID"));

        return ret;
    }

    /**
     * Returns the raw response body for one action. A null body is treated as an HTTP failure and
     * becomes an McopException carrying the requester's status code; for example, status 500
     * yields the message "Http Error : [500]".
     */
    private String doExecute(String action, Map<String, String> paramMap)
            throws AccountException, CommunicationException, ServerException, RequestException,
            ResourceException, SslConnectionException, ValidationException, SessionException {
        try {
            mAccess.setMethod("POST");
            mAccess.setActionFile(ACTION_FILE);
            mAccess.setAction(action);

            // Removes parameters that an earlier call set on the same shared requester before this
            // call's entries are added in the map's iteration order.
            mAccess.clearRequestParameter();
            for (Iterator<Entry<String, String>> it = paramMap.entrySet().iterator(); it.hasNext();) {
                Entry<String, String> entry = it.next();
                mAccess.setRequestParameter(entry.getKey(), entry.getValue());
            }

            String response = mAccess.doExecute();
            if (null == response) {
                int stateCode = mAccess.getStatusCode();
                throw new McopException(String.format("Http Error : [%d]", stateCode));
            }

            return response;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public AuthResponse resetNotification(NotificationRequest params) throws AccountException,
            CommunicationException, ServerException, RequestException, ResourceException,
            SslConnectionException, ValidationException, SessionException {

        // getParameters is protected, but it is reachable here because NotificationRequest is in
        // the same package.
        String response = doExecute("resetNotification", params.getParameters());
        return convertTo(new XmlDocument(mParser, response));
    }

    // Rethrows any throwable unchanged without declaring it, so McopException passes through
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails. The throw always happens and
        // no RuntimeException is ever returned; the return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
