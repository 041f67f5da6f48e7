package jp.selrerex.common.data.mail;

import jp.selrerex.common.service.AccountException;
import jp.selrerex.common.exception.CommunicationException;
import jp.selrerex.common.exception.RequestException;
import jp.selrerex.common.exception.ResourceException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.exception.SessionException;
import jp.selrerex.common.exception.SslConnectionException;
import jp.selrerex.common.exception.ValidationException;

/**
 * Mail Sender
 *
 */
public interface MailSender {

    /**
     * Time zone
     */
    static final String TIMEZONE = "timeZone";

    /**
     * Forward mail
     */
    MailListResult2 forwardMail(OutgoingMail outgoingMail)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException;

    /**
     * Save mail
     */
    MailListResult saveMail(OutgoingMail outgoingMail)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException;

    /**
     * Save mail (forced)
     */
    MailListResult saveMailForce(OutgoingMail outgoingMail)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException;

    /**
     * Send/Reply
     */
    MailListResult2 sendMail(OutgoingMail outgoingMail)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException;

    /**
     * Send meeting response
     */
    MailListResult2 sendMeetingResponse(OutgoingMail outgoingMail)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException;

    /**
     * Save mail (V1.1)
     */
    MailListResult saveMailV1_1(OutgoingMail outgoingMail)
            throws AccountException,
            CommunicationException,
            ServerException,
            RequestException,
            ResourceException,
            SslConnectionException,
            ValidationException,
            SessionException;
}
