/*
 * Extends MailSender with the action file name that MailServiceImpl2 gives every
 * MailRequestClient.
 */
package jp.selrerex.common.data.mail;

public interface NewMailAction extends MailSender {
	public static final String ACTION_FILE = "New.do";
}
