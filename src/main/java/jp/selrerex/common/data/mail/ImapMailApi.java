/*
 * Adds the action file name constant to the mail service contract.
 */
package jp.selrerex.common.data.mail;

public interface ImapMailApi extends MailService{

	public static final String ACTION_FILE = "Imap.do";
}
