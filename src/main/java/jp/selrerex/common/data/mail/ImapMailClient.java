/*
 * Mail client that sends each operation through a new MailServiceImpl. The injected parser and
 * requester go to the MailServiceFacade superclass together with ACTION_FILE. Every operation then
 * builds a MailServiceImpl from the inherited mParser and mAccess, calls the matching method with
 * the request unchanged, and returns its result. This class adds no fields of its own, so the
 * parser and requester are the only objects that its calls share. All operations except getAttach
 * send to ACTION_FILE. Each method declares the same checked exceptions and lets them pass
 * straight through.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;
import jp.selrerex.common.service.AccountException;

import org.xmlpull.v1.XmlPullParser;

public class ImapMailClient extends MailServiceFacade implements ImapMailApi, Cancelable{

	/**
	 * Guice supplies the parser and requester through this constructor, and ACTION_FILE, inherited
	 * from ImapMailApi, is fixed for this client.
	 */
	@Inject
	public ImapMailClient(XmlPullParser parser, HttpRequester requester){
		super( parser, requester, ACTION_FILE);
	}
	
	/**
	 * Cancellation is forwarded only when the requester in mAccess implements Cancelable, and
	 * otherwise nothing happens. Every MailServiceImpl here is built from that same mAccess, so
	 * cancel works on the shared requester rather than on any one service instance.
	 */
	@Override
	public void cancel() {
		if( mAccess instanceof Cancelable )
			((Cancelable)mAccess).cancel();
	}

	@Override
	public MailOperationResult clearTrash(MailProviderRequest providerRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		// A new service object is created on every call instead of being kept in a field. Each
		// call therefore starts from just the shared parser, requester and action name, and every
		// method below repeats this pattern.
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.clearTrash(providerRequest);
	}

	@Override
	public ConvertAttachResult convAttach(AttachmentRequest attachRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.convAttach(attachRequest);
	}

	@Override
	public MailListResult deleteMail(MailRequest mailRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.deleteMail(mailRequest);
	}

	@Override
	public MailPage getAttach(AttachmentRequest attachRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		// Unlike the other methods, this one passes a literal action name instead of ACTION_FILE,
		// so changing ACTION_FILE has no effect on it.
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, "Exchange.do");
		// Note:Exchange用のActionに送る
		return service.getAttach(attachRequest);
	}

	@Override
	public MailPage getAttachList(MailListRequest mailListRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.getAttachList(mailListRequest);
	}

	@Override
	public MailPage getMail(MailListRequest mailListRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.getMail(mailListRequest);
	}

	@Override
	public MailListResult getMails(MessageActionItem messageActionItem)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException,
			SessionException {
		// This one takes a MessageActionItem rather than a request object and hands it to the
		// service as it is.
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.getMails(messageActionItem);
	}

	@Override
	public MenuTree getMenuTree(FolderSearchRequest folderSearchRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.getMenuTree(folderSearchRequest);
	}

	@Override
	public MailListResult getRecvMail(MailRequest mailListRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.getRecvMail(mailListRequest);
	}

	@Override
	public MoveMailResult moveMail(MoveMailRequest moveMailRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.moveMail(moveMailRequest);
	}

	@Override
	public MailListResult searchMail(MailRequest mailRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.searchMail(mailRequest);
	}

	@Override
	public ApiResponse sendReadReceipt(MailRequest mailRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		// The result is the plain ApiResponse from the service, with no mail-specific result type.
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.sendReadReceipt(mailRequest);
	}

	@Override
	public MailListResult setReadUnreadMail(MailRequest mailListRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		return service.setReadUnreadMail(mailListRequest);
		
	}

	@Override
	public AttachFileData viewAttach(MailAttachRequest mailAttachRequest)
			throws AccountException, CommunicationException,
			ServerException, RequestException, ResourceException,
			SslConnectionException, ValidationException, SessionException {
		MailServiceImpl service = new MailServiceImpl( mParser, mAccess, ACTION_FILE);
		// Attachment data comes back as AttachFileData rather than as an ApiResponse subclass like
		// the other results.
		return service.viewAttach(mailAttachRequest);
	}

}
