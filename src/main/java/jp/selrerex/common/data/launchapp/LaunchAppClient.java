/*
 * Requests an app launch link from the server and parses the XML reply. getLaunchUrl checks the
 * session id, fills the injected HttpRequester with a POST to LaunchApp.do, action getLaunchUrl
 * and its parameters, runs it, and hands the response text to convertTo, which builds an
 * XmlDocument with the injected parser and reads the result into an AppLinkConfig. cancel forwards
 * to the requester when it supports cancelling.
 */
package jp.selrerex.common.data.launchapp;

import com.google.inject.Inject;

import java.util.Objects;

import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.config.AppLinkConfig;
import jp.selrerex.common.data.config.ProviderConfig;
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
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

public class LaunchAppClient
        implements Cancelable, LaunchAppApi {
    private XmlPullParser mParser;
    private HttpRequester mAccess;

    @Inject
    public LaunchAppClient(XmlPullParser parser, HttpRequester access) {
        this.mParser = parser;
        this.mAccess = access;
    }

    /**
     * Wraps the raw response with the injected parser, then reads it with the XmlDocument
     * overload.
     */
    private AppLinkConfig convertTo(String httpResponse)
            throws NetworkException {
        XmlDocument doc = new XmlDocument(this.mParser, httpResponse);

        return convertTo(doc);
    }

    // Reads the launchapp element of a successful response into the result.
    private AppLinkConfig convertTo(XmlDocument doc)
            throws NetworkException {
        XmlElement xml = doc.getXmlObject();
        AppLinkConfig response = new AppLinkConfig();

        ResponseParser.xmlObject2Respose(xml, response);
        // A non-200 code is returned with only the common fields filled, so callers must check
        // getCode before using the URLs.
        if (response.getCode() != 200) {
            return response;
        }
        XmlElement responseXml = xml.getElement("response");
        XmlElement launchapp = responseXml.getElement("launchapp");

        // With code 200, launchapp and its launchurl, downloadurl and registurl children are all
        // required; any missing one throws NetworkException instead of returning a partial result.
        if (launchapp == null) {
            throw new NetworkException("cannot find launchapp tag.");
        }
        XmlElement launchurl = launchapp.getElement("launchurl");
        if (launchurl == null) {
            throw new NetworkException("cannot find launchurl tag.");
        }
        response.setLaunchurl(launchurl.getText());

        // Uses false as the default when StringUtil cannot take a value from the isuniversallink
        // attribute.
        response.setUniversallink(StringUtil.toBoolean(launchapp.getAttribute("isuniversallink"), false));

        XmlElement downloadUrl = launchapp.getElement("downloadurl");
        if (downloadUrl == null) {
            throw new NetworkException("cannot find downloadurl tag.");
        }
        response.setDownloadurl(downloadUrl.getText());

        XmlElement registUrl = launchapp.getElement("registurl");
        if (registUrl == null) {
            throw new NetworkException("cannot find registurl tag.");
        }
        response.setRegisturl(registUrl.getText());

        return response;
    }

    @Override
    public void cancel() {
        // Only a requester that also implements Cancelable can be stopped; otherwise cancel does
        // nothing.
        if ((this.mAccess instanceof Cancelable)) {
            ((Cancelable) this.mAccess).cancel();
        }
    }

    @Override
    public AppLinkConfig getLaunchUrl(ProviderConfig request)
            throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException {
        // A null config throws NullPointerException and an empty session id throws
        // IllegalArgumentException, both before any requester state is touched.
        Objects.requireNonNull(request, "Request parameter is null.");

        String sessionid = request.getSessionId();
        if (StringUtil.isEmpty(sessionid)) {
            throw new IllegalArgumentException("SessionId is null.");
        }
        this.mAccess.setMethod("POST");
        this.mAccess.setActionFile("LaunchApp.do");
        this.mAccess.setAction("getLaunchUrl");
        // Drops parameters left from an earlier call on the same requester before this call's ones
        // are added.
        this.mAccess.clearRequestParameter();
        this.mAccess.setRequestParameter(ProviderConfig.SESSIONID_KEY, sessionid);
        this.mAccess.setRequestParameter("providerNo", Integer.toString(request.getProviderNo()));
        this.mAccess.setRequestParameter("os", "android");
        // Optional parameters are sent only when the config holds them; a null lookup leaves them
        // out, while an empty string is still sent.
        String isuniversallinksupported = request.getParameter("isuniversallinksupported");
        if (isuniversallinksupported != null) {
            this.mAccess.setRequestParameter("isuniversallinksupported", isuniversallinksupported);
        }
        String callbackurl = request.getParameter("callbackurl");
        if (callbackurl != null) {
            this.mAccess.setRequestParameter("callbackurl", callbackurl);
        }
        String httpResponse = this.mAccess.doExecute();
        // A null body means no usable reply; the requester's status code goes into the
        // McopException message, e.g. Http Error : [404].
        if (httpResponse == null) {
            int code = this.mAccess.getStatusCode();
            throw new McopException(String.format("Http Error : [%d]", new Object[]{Integer.valueOf(code)}));
        }
        return convertTo(httpResponse);
    }
}
