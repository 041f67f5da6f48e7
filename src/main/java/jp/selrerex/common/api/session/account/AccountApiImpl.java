/*
 * Sends account calls through an injected HttpRequester and turns the XML reply into an
 * AccountResponse with the injected XmlPullParser. Each call first sets up the requester: POST,
 * the action file, the action name, cleared parameters and the session id. It then executes the
 * request and throws McopException with the HTTP status code when no body comes back. Both calls
 * reset and reuse the same requester and parser. cancel passes on to the requester only when it
 * implements Cancelable.
 */
package jp.selrerex.common.api.session.account;

import com.google.inject.Inject;

import java.util.Objects;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlUtil;
import jp.selrerex.common.exception.McopBaseException;
import jp.selrerex.common.exception.McopException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

public class AccountApiImpl
		implements
			AccountApi,
			Cancelable
{

	/**
	 * Shared by both converters through XmlUtil.getRoot.
	 */
	private XmlPullParser	mParser;
	private HttpRequester	mAccess;

	@Inject
	public AccountApiImpl(final XmlPullParser parser, final HttpRequester access)
	{
		mParser = parser;
		mAccess = access;
	}

	/**
	 * レスポンスのXMLテキストをレスポンスオブジェクトに変換します.
	 * 
	 * @param xml レスポンスのXMLテキスト
	 * @return レスポンスオブジェクト
	 */
	private AccountResponse convertTo(final String xml)
	{
		XmlElement root = XmlUtil.getRoot(mParser, xml);
		AccountResponse ret = new AccountResponse();
		// Common response fields are filled from the root first; the status attributes below are
		// set after that.
		ResponseParser.xmlObject2Respose(root, ret);

		XmlElement response = root.getElement("response");
		XmlElement status = response.getElement("status");

		ret.setStatus(status.getAttribute("status"));
		ret.setVersion(status.getAttribute("version"));
		ret.setServerVersion(status.getAttribute("server_version"));
		ret.setLicenseVersion(status.getAttribute("license_version"));
		// The second argument is the fallback value, so a missing storageLevel becomes 0 and a
		// missing autoend becomes false.
		ret.setStorageLevel(
				StringUtil.toInt(status.getAttribute("storageLevel"), 0));
		ret.setAutoEnd(StringUtil.toBoolean(status.getAttribute("autoend"),
				false));
		ret.setAutoEndTime(StringUtil.toInt(status.getAttribute("autoendtime"),
				0));
		ret.setPwdExpired(StringUtil.toBoolean(
				status.getAttribute("pwdExpired"), false));
		ret.setChangeApn(StringUtil.toBoolean(status.getAttribute("changeapn"),
				false));
		// Only this converter reads timeZoneType; the license converter copies the status
		// element's text instead.
		ret.setmTimeZoneType(StringUtil.toInt(
				status.getAttribute("timeZoneType"), 0));

		return ret;
	}

	/**
	 * レスポンスのXMLテキストをレスポンスオブジェクトに変換します.
	 * 
	 * @param xml レスポンスのXMLテキスト
	 * @return レスポンスオブジェクト
	 */
	private AccountResponse convertToLicenseResponse(final String xml)
	{
		// Same parsing as convertTo, except that it sets the status text and leaves the time zone
		// type unset.
		XmlElement root = XmlUtil.getRoot(mParser, xml);
		AccountResponse ret = new AccountResponse();
		ResponseParser.xmlObject2Respose(root, ret);

		XmlElement response = root.getElement("response");
		XmlElement status = response.getElement("status");

		ret.setStatus(status.getAttribute("status"));
		ret.setVersion(status.getAttribute("version"));
		ret.setServerVersion(status.getAttribute("server_version"));
		ret.setLicenseVersion(status.getAttribute("license_version"));
		ret.setStorageLevel(
				StringUtil.toInt(status.getAttribute("storageLevel"), 0));
		ret.setAutoEnd(StringUtil.toBoolean(status.getAttribute("autoend"),
				false));
		ret.setAutoEndTime(StringUtil.toInt(status.getAttribute("autoendtime"),
				0));
		ret.setPwdExpired(StringUtil.toBoolean(
				status.getAttribute("pwdExpired"), false));
		ret.setChangeApn(StringUtil.toBoolean(status.getAttribute("changeapn"),
				false));
		ret.setText(status.getText());

		return ret;
	}

	@Override
	public void cancel()
	{
		// When the requester does not implement Cancelable, cancel does nothing.
		if (mAccess instanceof Cancelable)
		{
			((Cancelable) mAccess).cancel();
		}
	}

	@Override
	public AccountResponse getLicense(final AccountRequest request)
			throws McopException
	{
		String sessionId = request.getSessionId();
		// A null or empty session id fails with an unchecked IllegalArgumentException before the
		// requester is touched.
		if (StringUtil.isEmpty(sessionId))
		{
			throw new IllegalArgumentException("Illegal version (null or empty).");
		}
		mAccess.setMethod("POST");
		mAccess.setActionFile(AccountApi.ACTION_FILE);
		mAccess.setAction("getLicense");
		// The requester is shared across calls, so parameters from an earlier call are cleared
		// before this call's session id is added.
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(ApiRequest.SESSIONID_KEY, sessionId);

		String responseStr = mAccess.doExecute();
		// A null body is treated as an HTTP failure; the status code is read after execution, e.g.
		// 500 gives "Http Error : [500]".
		if (responseStr == null)
		{
			int statusCode = mAccess.getStatusCode();
			throw new McopException(
					String.format("Http Error : [%d]", statusCode));
		}
		return convertToLicenseResponse(responseStr);
	}

	@Override
	public AccountResponse getMcopUser(final AccountRequest request)
			throws McopBaseException
	{
		// A null request raises NullPointerException with this message; an empty session id raises
		// McopBaseException instead.
		Objects.requireNonNull(request, "Request parameter is null.");
		String sessionId = request.getSessionId();
		if (StringUtil.isEmpty(sessionId))
		{
			throw new McopBaseException("Illegal sessionId");
		}

		// The version is optional and is sent only when the request carries one.
		String version = request.getParameter("version");
		mAccess.setMethod("POST");
		mAccess.setActionFile(AccountApi.ACTION_FILE);
		mAccess.setAction("getMcopUser");
		mAccess.clearRequestParameter();
		mAccess.setRequestParameter(AccountRequest.SESSIONID_KEY, sessionId);
		if (version != null)
		{
			mAccess.setRequestParameter("version", version);
		}

		String responseStr = mAccess.doExecute();
		if (responseStr == null)
		{
			int statusCode = mAccess.getStatusCode();
			throw new McopException(
					String.format("Http Error : [%d]", statusCode));
		}
		return convertTo(responseStr);
	}
	

}
