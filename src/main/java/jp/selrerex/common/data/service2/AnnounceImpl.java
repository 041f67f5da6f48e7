/*
 * Implements the announce API over a shared HttpRequester and XmlPullParser. Five mail operations
 * are delegated to a fresh MailServiceImpl built from the same parser, requester and "Announce.do"
 * action file. getServiceAction configures the requester directly, executes a POST and turns the
 * XML reply into a ServiceActionResponse. Because the requester is shared, its method, action and
 * parameters are reset on each call, and cancel() aborts whatever it is currently running.
 */
package jp.selrerex.common.data.service2;

import com.google.inject.Inject;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.RequestChecker;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MailServiceFacade;
import jp.selrerex.common.data.mail.MailServiceImpl;
import jp.selrerex.common.data.mail.MessageActionItem;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

public class AnnounceImpl extends MailServiceFacade implements Cancelable,
		AnnounceApi {
	@Inject
	public AnnounceImpl(XmlPullParser parser, HttpRequester access) {
		// The base facade stores the parser and requester as mParser and mAccess, which every
		// method below reuses.
		super(parser, access, ACTION_FILE);
	}

	@Override
	public MailListResult getRecvMail(MailRequest param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// A new MailServiceImpl per call keeps no state of its own between calls; only the shared
		// requester and parser carry over.
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE)
				.getRecvMail(param);
	}

	@Override
	public MailListResult setReadUnreadMail(MailRequest param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE)
				.setReadUnreadMail(param);
	}

	@Override
	public ApiResponse sendReadReceipt(MailRequest param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE)
				.sendReadReceipt(param);
	}

	@Override
	public MailListResult getMails(MessageActionItem param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE)
				.getMails(param);
	}
	
	@Override
	public MailPage getMail(MailListRequest param) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		return new MailServiceImpl(mParser, mAccess, ACTION_FILE).getMail(param);
	}

	/**
	 * Parses the reply into a response; the status fields come from ResponseParser, and the
	 * provider and parameters are filled only on an HTTP 200 code.
	 */
	private ServiceActionResponse convert2ServiceAction(String xml)
			throws NetworkException {
		XmlElement root = XmlUtil.getRoot(mParser, xml);
		ServiceActionResponse result = new ServiceActionResponse();
		ResponseParser.xmlObject2Respose(root, result);
		// A non-200 result is returned with only its status fields set, so its provider number and
		// params stay unset.
		if (result.getCode() != HttpURLConnection.HTTP_OK) {
			return result;
		}
		XmlElement responseNode = root.getElement("response");
		XmlElement node = responseNode.getElement("serviceAction");
		if (node == null) {
			throw new NetworkException("cannot find serviceAction tag.");
		}
		// A missing or non-numeric providerNo attribute becomes -1, the same value as
		// UNDEFINED_PROVIDER_NO.
		result.setProviderNo(StringUtil.toInt(node.getAttribute(ServiceActionRequest.PROVIDER_NO_KEY), -1));
		Map<String, String> params = new HashMap<String, String>();
		int paramsLen = 0;
		XmlElement node2 = null;
		// Reads param children by index 0, 1, 2 and so on until the first missing one; a repeated
		// name keeps the text of the later element.
		while ((node2 = node.getElement("param", paramsLen++)) != null) {
			String name = node2.getAttribute("name");
			String value = node2.getText();
			params.put(name, value);
		}
		result.setParams(params);
		return result;
	}

	@Override
	public void cancel() {
		// Cancelling only has an effect when the injected requester supports it; otherwise the
		// call does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public ServiceActionResponse getServiceAction(ServiceActionRequest param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		if (StringUtil.isEmpty(ACTION_FILE)) {
			throw new IllegalArgumentException("action url is null.");
		}
		// Request validation runs before any requester state changes, so a rejected request leaves
		// the previous configuration untouched.
		RequestChecker.checkRequest(param);
		String sessionId = param.getSessionId();
		int providerNo = param.getProviderNo();
		// Provider -1 is sent as an empty string, while provider 3 is sent as "3".
		String providerNoStr = providerNo == ServiceActionRequest.UNDEFINED_PROVIDER_NO ? "" : Integer.toString(providerNo);
		mAccess.setMethod("POST");
		mAccess.setActionFile(ACTION_FILE);
		mAccess.setAction("getServiceAction");
		// Clearing first matters because the requester is shared; parameters left over from an
		// earlier call would otherwise be posted again.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ServiceActionRequest.SESSIONID_KEY, sessionId);
		mAccess.setRequestParameter(ServiceActionRequest.PROVIDER_NO_KEY, providerNoStr);
		mAccess.setRequestParameter(ServiceActionRequest.ACTION_ID_KEY, param.getActionId());
		mAccess.setRequestParameter(ServiceActionRequest.MESSAGE_ID_KEY, param.getMessageId());
		String xml = mAccess.doExecute();
		// A null body is reported with the requester's HTTP status, for example "Http Error :
		// [500]".
		if (xml == null) {
			int httpCode = mAccess.getStatusCode();
			throw new McopException(String.format("Http Error : [%d]", httpCode));
		}
		return convert2ServiceAction(xml);
	}
}
