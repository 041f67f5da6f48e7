/*
 * An AttachmentRequest that also carries a password. The constructor passes every argument to the
 * parent unchanged, and the password stays null until setPassword is called.
 */
package jp.selrerex.common.data.mail;

import java.util.List;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.MailType;

public class ZipAttachRequest extends AttachmentRequest {

	public static final String PASSWORD = "password";

	private	String	mPassword;


	public ZipAttachRequest(String userId, int pageNo, String folderName, FolderType folderType, MailType mailType, String mailId, List<Integer> partNos) {
		super(userId, pageNo, folderName, folderType, mailType, mailId, partNos);
	}

	/**
	 * @return password
	 */
	public String getPassword() {
		return mPassword;
	}


	/**
	 * @param password to set
	 */
	public void setPassword(String password) {
		// Stored as given, with no check for null or empty.
		this.mPassword = password;
	}

}
