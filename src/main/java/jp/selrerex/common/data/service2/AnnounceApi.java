/*
 * Declares the operations behind the "Announce.do" endpoint. They cover fetching received mail,
 * marking mail read or unread, sending a read receipt, listing mails, fetching one mail page and
 * looking up the service action tied to a message. Each method takes one request object and
 * returns a parsed result object. All six declare the same eight checked exceptions, so callers
 * can handle failures uniformly whichever operation they call.
 */
package jp.selrerex.common.data.service2;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.mail.MailListRequest;
import jp.selrerex.common.data.mail.MailListResult;
import jp.selrerex.common.data.mail.MailPage;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.mail.MessageActionItem;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

public interface AnnounceApi {
	/**
	 * Action file name for every request made through this API; ServiceActionUtil.isAnnounce also
	 * compares service item URIs against this exact string.
	 */
	public static final String ACTION_FILE = "Announce.do";

	public MailListResult getRecvMail(MailRequest param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;

	public MailListResult setReadUnreadMail(MailRequest param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;

	public ApiResponse sendReadReceipt(MailRequest param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;

	public MailListResult getMails(MessageActionItem param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;

	public MailPage getMail(MailListRequest param) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException;

	/**
	 * Resolves which provider and parameters a message's action maps to; unlike the mail
	 * operations, the implementation builds this request itself instead of delegating.
	 */
	public ServiceActionResponse getServiceAction(ServiceActionRequest param)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;
}
