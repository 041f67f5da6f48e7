/*
 * Sends, forwards and saves outgoing mail by handing each call to a new MailRequestClient built
 * from the injected XML parser and HTTP requester, plus the NewMailAction action file. No client
 * is kept between calls, so nothing carries from one request to the next except the shared parser
 * and requester. cancel works on that shared requester, which every client created here is given.
 */
package jp.selrerex.common.data.mail;

import com.google.inject.Inject;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.HttpRequester;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

import org.xmlpull.v1.XmlPullParser;

public class MailServiceImpl2 implements Cancelable,NewMailAction{

	private XmlPullParser	mParser;

	private HttpRequester	mAccess;

	/**
	 * Guice supplies both collaborators. They are stored as given and shared by every call on this
	 * instance.
	 */
	@Inject
	public MailServiceImpl2(XmlPullParser parser, HttpRequester accessHandler) {
		mParser = parser;
		mAccess = accessHandler;
	}

	@Override
	public void cancel() {
		// If the requester does not implement Cancelable, cancel does nothing.
		if (mAccess instanceof Cancelable) {
			((Cancelable)mAccess).cancel();
		}
	}

	@Override
	public MailListResult2 forwardMail(OutgoingMail req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// forwardMail, sendMail and sendMeetingResponse return MailListResult2, while the three
		// save methods return MailListResult.
		return new MailRequestClient(mParser, mAccess, NewMailAction.ACTION_FILE).forwardMail(req);
	}

	@Override
	public MailListResult saveMail(OutgoingMail req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return new MailRequestClient(mParser, mAccess, NewMailAction.ACTION_FILE).saveMail(req);
	}

	@Override
	public MailListResult saveMailForce(OutgoingMail req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		// saveMailForce and saveMailV1_1 are passed through exactly as saveMail is, so any
		// difference between the three comes from MailRequestClient.
		return new MailRequestClient(mParser, mAccess, NewMailAction.ACTION_FILE).saveMailForce(req);
	}

	@Override
	public MailListResult saveMailV1_1(OutgoingMail req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return new MailRequestClient(mParser, mAccess, NewMailAction.ACTION_FILE).saveMailV1_1(req);
	}

	@Override
	public MailListResult2 sendMail(OutgoingMail req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return new MailRequestClient(mParser, mAccess, NewMailAction.ACTION_FILE).sendMail(req);
	}

	@Override
	public MailListResult2 sendMeetingResponse(OutgoingMail req)
			throws AccountException, CommunicationException, ServerException,
			RequestException, ResourceException, SslConnectionException,
			ValidationException, SessionException {
		return new MailRequestClient(mParser, mAccess, NewMailAction.ACTION_FILE).sendMeetingResponse(req);
	}
}
