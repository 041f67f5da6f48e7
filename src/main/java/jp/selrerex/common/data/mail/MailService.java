/*
 * Declares the mail operations a caller can request, covering listing, searching, fetching,
 * deleting, moving and marking mail, folder trees, attachments and ZIP contents, read receipts and
 * trash. Each method takes exactly one request object and returns one result type. Each method
 * also declares the same eight checked exceptions, so a caller must catch or rethrow all of them.
 * Several methods share a result type: six return MailListResult, four return MailPage, two return
 * DownloadResponse and two return MenuTree.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.NetworkException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

public interface MailService {
	public static final String TIMEZONE = "timeZone";
	ConvertAttachResult convAttach(AttachmentRequest req) throws AccountException,  CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	MailListResult deleteMail(MailRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;

	DownloadResponse downloadAttach(AttachmentRequest req)			throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * The ZipAttachRequest argument is an AttachmentRequest that also carries a password, set
	 * through setPassword.
	 */
	DownloadResponse downloadZipAttach(ZipAttachRequest req)
			throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	MailPage getAttach(AttachmentRequest req) throws AccountException,			CommunicationException, ServerException, RequestException,			ResourceException, SslConnectionException, ValidationException,			SessionException;
	AttachConfig getAttachConfig(AttachmentRequest req) throws AccountException,			CommunicationException, ServerException, RequestException,			ResourceException, SslConnectionException, ValidationException,			SessionException;

	MailPage getAttachList(MailListRequest req) throws AccountException,			CommunicationException, ServerException, RequestException,			ResourceException, SslConnectionException, ValidationException,			SessionException;

	/**
	 * getFolderList and getMenuTree take the same FolderSearchRequest and return the same MenuTree
	 * type, so their signatures alone do not tell them apart.
	 */
	MenuTree getFolderList(FolderSearchRequest req)	throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	MailPage getMail(MailListRequest req) throws AccountException,			CommunicationException, ServerException, RequestException,			ResourceException, SslConnectionException, ValidationException,			SessionException;

	/**
	 * getMailMulti takes a MessageIdListRequest and getMails takes a MessageActionItem, but both
	 * return the same MailListResult as the MailRequest-based calls.
	 */
	MailListResult getMailMulti(MessageIdListRequest req)			throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	MailListResult getMails(MessageActionItem req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;

	MailListResult searchMail(MailRequest req)
			throws AccountException, CommunicationException, ServerException, RequestException, ResourceException, SslConnectionException, ValidationException, SessionException;

	/**
	 * This is the only method here that returns the base ApiResponse rather than a mail-specific
	 * result type.
	 */
	ApiResponse sendReadReceipt(MailRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;

	MailListResult setReadUnreadMail(MailRequest req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException;

	/**
	 * This is the only method that also declares NetworkException, so a caller that handles the
	 * common eight exceptions must add a catch for it here.
	 */
	ZipMailFile getZipAttachList(AttachmentRequest req) throws AccountException,			CommunicationException, ServerException, RequestException,			ResourceException, SslConnectionException, ValidationException,			SessionException,NetworkException;


	AttachFileData viewAttach(MailAttachRequest req) throws AccountException,		CommunicationException, ServerException, RequestException, 		ResourceException, SslConnectionException, ValidationException, SessionException;
	MenuTree getMenuTree(FolderSearchRequest req) throws AccountException,		CommunicationException, ServerException, RequestException, 		ResourceException, SslConnectionException, ValidationException, SessionException;
	MailPage getZipAttach(ZipAttachRequest req) throws AccountException,		CommunicationException, ServerException, RequestException, 		ResourceException, SslConnectionException, ValidationException, SessionException;
	/**
	 * Takes a MoveMailRequest, which is a MailRequest with a destination folder id and per-mail
	 * read-receipt flags, and returns a MoveMailResult holding two string lists.
	 */
	MoveMailResult moveMail(MoveMailRequest req) throws AccountException,			CommunicationException, ServerException, RequestException,			ResourceException, SslConnectionException, ValidationException,			SessionException;

	//メールの取得
	MailListResult getRecvMail(MailRequest req) throws AccountException,
	CommunicationException, ServerException, RequestException,
	ResourceException, SslConnectionException, ValidationException,
	SessionException;

	/**
	 * Takes a MailProviderRequest and returns a MailOperationResult, types that no other method in
	 * this interface uses.
	 */
	MailOperationResult clearTrash(MailProviderRequest req) throws AccountException, 
			CommunicationException, ServerException, RequestException, 
			ResourceException, SslConnectionException, ValidationException,
			SessionException;
}
