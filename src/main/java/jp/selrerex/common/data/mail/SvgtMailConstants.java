/*
 * Fixes the action file name that the Svgt.do mail service uses.
 */
package jp.selrerex.common.data.mail;

public interface SvgtMailConstants extends MailService {

	public static final String ACTION_FILE = "Svgt.do";
}
