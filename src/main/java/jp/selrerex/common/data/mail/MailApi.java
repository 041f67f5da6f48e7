/*
 * Declares the mail request operations, with the action file name and the timezone parameter key
 * as shared interface constants.
 */
package jp.selrerex.common.data.mail;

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

public interface MailApi {
    public final static String ACTION_FILE = "Draft.do";
    
    public final static String TIMEZONE = "timeZone";
    
    MailListResult getRecvMail(MailRequest parameter) throws AccountException,
    CommunicationException, ServerException, RequestException, ResourceException,
    SslConnectionException, ValidationException, SessionException;
    
    /**
     * Unlike getRecvMail, which declares the full exception set, deleteMail declares only
     * McopException and NetworkException.
     */
    MailListResult deleteMail(MailRequest parameter) throws McopException, NetworkException;

}
