/*
 * Mail list item that carries its own status, starting at STATUS_NONE, and reports view type 1 for
 * every instance.
 */
package jp.selrerex.android.ui.async;

import jp.selrerex.common.data.mail.MailItem;

public class StatusMail extends MailItem {

	private static final long serialVersionUID = 1L;

	public static final int STATUS_NONE = 0x100;
	public static final int STATUS_WAITING = 0x200;
	
	private int mailStatus = STATUS_NONE;
	
	public StatusMail() {
		setSentDate("");
		setSubject(" ");
	}

	@Override
	public int getMailStatus() {return mailStatus;}
	
	@Override
	public int getViewType() { return 1; }
	
	/**
	 * Accepts any int, not only the two constants.
	 */
	public void setMailStatus(int mailStatus) {this.mailStatus = mailStatus; }

}
