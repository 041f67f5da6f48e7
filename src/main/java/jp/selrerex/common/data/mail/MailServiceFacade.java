/*
 * Implements MailService by handing almost every call to one MailServiceImpl built in the
 * constructor from the same parser, HTTP requester and action name, and returns its result
 * unchanged. Exceptions thrown by that implementation pass straight through to the caller.
 * sendReadReceipt is the exception: it builds a fresh MailServiceImpl on each call with the fixed
 * action "Notes.do", sharing the stored parser and requester. The protected fields keep the
 * constructor's arguments and the delegate, open to subclasses and to classes in this package.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

import org.xmlpull.v1.XmlPullParser;

public class MailServiceFacade implements MailService {

	/**
	 * Delegate for every method except sendReadReceipt; it is set once in the constructor and
	 * never replaced.
	 */
	protected MailService mService;
	protected HttpRequester mAccess;
	protected XmlPullParser mParser;
	/**
	 * Action name given to the delegate; sendReadReceipt does not use it.
	 */
	protected String mActionFile;

	/**
	 * Protected, so instances come only from subclasses or from classes in this package. The
	 * delegate is built after the fields are stored and receives the same parser and requester
	 * objects that these fields hold.
	 */
	protected MailServiceFacade(XmlPullParser parser, HttpRequester access,
			final String action) {
		mParser = parser;
		mAccess = access;
		mActionFile = action;
		mService = new MailServiceImpl(parser, access, action);
	}

	/**
	 * Each method from here on returns exactly what the delegate returns, with no check on req and
	 * no catching of exceptions, so a null req reaches the delegate as is.
	 */
	@Override
	public MailOperationResult clearTrash(MailProviderRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.clearTrash(req);
	}

	@Override
	public ConvertAttachResult convAttach(AttachmentRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.convAttach(req);
	}

	/**
	 * Returns the delegate's MailListResult; getMailMulti, getMails, getRecvMail, searchMail and
	 * setReadUnreadMail below pass their results back the same way.
	 */
	@Override
	public MailListResult deleteMail(MailRequest req) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		return mService.deleteMail(req);
	}

	@Override
	public DownloadResponse downloadAttach(AttachmentRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.downloadAttach(req);
	}

	@Override
	public DownloadResponse downloadZipAttach(ZipAttachRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.downloadZipAttach(req);
	}

	@Override
	public MailPage getAttach(AttachmentRequest req) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		return mService.getAttach(req);
	}

	@Override
	public AttachConfig getAttachConfig(AttachmentRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.getAttachConfig(req);
	}

	@Override
	public MailPage getAttachList(MailListRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.getAttachList(req);
	}

	@Override
	public MenuTree getFolderList(FolderSearchRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.getFolderList(req);
	}

	@Override
	public MailPage getMail(MailListRequest req) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		return mService.getMail(req);
	}

	@Override
	public MailListResult getMailMulti(MessageIdListRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.getMailMulti(req);
	}

	@Override
	public MailListResult getMails(MessageActionItem req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.getMails(req);
	}

	@Override
	public MenuTree getMenuTree(FolderSearchRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.getMenuTree(req);
	}

	@Override
	public MailListResult getRecvMail(MailRequest req) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		return mService.getRecvMail(req);
	}

	@Override
	public MailPage getZipAttach(ZipAttachRequest req) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		return mService.getZipAttach(req);
	}

	/**
	 * The only method here that also declares NetworkException, which it passes on from the
	 * delegate along with the other exception types.
	 */
	@Override
	public ZipMailFile getZipAttachList(AttachmentRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException, NetworkException {
		return mService.getZipAttachList(req);
	}

	@Override
	public MoveMailResult moveMail(MoveMailRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.moveMail(req);
	}

	@Override
	public MailListResult searchMail(MailRequest req) throws AccountException,
			CommunicationException, ServerException, RequestException,
			ResourceException, SslConnectionException, ValidationException,
			SessionException {
		return mService.searchMail(req);
	}

	@Override
	public ApiResponse sendReadReceipt(MailRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// Builds a new MailServiceImpl on each call with action "Notes.do" in place of
		// mActionFile, so read receipts go through that action while mService and mActionFile stay
		// untouched. The new instance shares mParser and mAccess with mService and is dropped
		// after the call.
		return new MailServiceImpl(mParser, mAccess, "Notes.do").sendReadReceipt(req);
	}

	@Override
	public MailListResult setReadUnreadMail(MailRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.setReadUnreadMail(req);
	}

	/**
	 * Like the other forwarding methods, it adds no behaviour around the delegate call; the
	 * AttachFileData comes back exactly as the delegate built it.
	 */
	@Override
	public AttachFileData viewAttach(MailAttachRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return mService.viewAttach(req);
	}

}
