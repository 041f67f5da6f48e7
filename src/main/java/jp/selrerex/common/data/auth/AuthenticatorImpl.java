/*
 * Authenticates by POSTing a session ID and an IC card password to the NSASAuth.do action, then
 * turning the XML reply into an AuthResponse. authenticate checks its input, sets up the injected
 * HttpRequester, executes it, and passes the reply text to convertTo. convertTo builds an
 * XmlDocument with the injected parser and lets ResponseParser fill the response. One requester
 * and one parser are shared by every call on an instance.
 */
package jp.selrerex.common.data.auth;

import com.google.inject.Inject;

import java.util.Objects;

import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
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
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * 各種認証操作 を定義するクラス。
 * 
 */
public class AuthenticatorImpl implements Authenticator {
	/** パーサー */
	private XmlPullParser mParser;

    /** 通信クラス。 */
    private HttpRequester mAccess;

    /**
     * Guice supplies the parser and requester, which this instance keeps and reuses for every
     * authenticate call.
     */
    @Inject
    public AuthenticatorImpl(XmlPullParser parser, HttpRequester access) {
        this.mParser = parser;
        this.mAccess = access;
    }

	/**
	 * Convert xml string to Response. 
	 * 
	 * @param xmlString xml string
	 * @return response
	 */
	private AuthResponse convertTo(String xmlString) {
        // Parses the raw text with the shared parser, then delegates to the XmlDocument overload.
        XmlDocument xml = new XmlDocument(mParser, xmlString);
        return convertTo(xml);
    }

    /**
	 * Convert XmlDocument to Response.
	 * 
	 * @param document
	 * @return response
	 */
	private AuthResponse convertTo(XmlDocument document) {
        // ResponseParser copies the top XML object into a fresh AuthResponse, so each call returns
        // a new object.
        XmlElement object = document.getXmlObject();
        AuthResponse response = new AuthResponse();
        ResponseParser.xmlObject2Respose(object, response);
        return response;
    }

	@Override
	public AuthResponse authenticate(AuthRequest2 request) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
        // A null request fails fast with NullPointerException before any network work.
        Objects.requireNonNull(request, "Request parameter is null.");
		
        String sessionId = request.getSessionId();
        // An empty or null session ID throws IllegalArgumentException, an unchecked exception
        // outside the declared throws list.
        if (StringUtil.isEmpty(sessionId)) {
            throw new IllegalArgumentException( "Illegal sessionId (null or empty)." );
        }
        String icCardPassword = request.getIcCardPassword();
        if (StringUtil.isEmpty(icCardPassword)) {
            throw new IllegalArgumentException("Illegal icCardPassword (null or empty).");
        }
		// APIを呼び出す
        mAccess.setMethod("POST");
        mAccess.setActionFile(Authenticator.ACTION_FILE);
        mAccess.setAction("authenticate");
        // The requester is reused, so clearing first keeps parameters from an earlier call out of
        // this request.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(AuthRequest2.SESSIONID_KEY, sessionId);
        mAccess.setRequestParameter(AuthRequest2.IC_CARD_PASSWORD_KEY, icCardPassword);

		String result = mAccess.doExecute();
		// A null reply is treated as an HTTP failure and reported with the status code; for
		// example, a status of 500 gives the message "Http Error : [500]".
		if (result == null) {
			int status = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", status));
		}
		// 結果をオブジェクトに変換
		return convertTo(result);
	}

}
