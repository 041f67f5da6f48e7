/*
 * Serializable holder for one address entry's department, mail and name. Each setter stores its
 * argument as given, and every getter returns null until its setter runs.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

public class MailAddress implements Serializable{

	private static final long serialVersionUID = 1L;
	private String mDepartment;
	private String mMail;
	private String mName;
	
	public String getDepartment() {
		return mDepartment;
	}
	
	public String getMail() {
		return mMail;
	}
	
	public String getName() {
		return mName;
	}
	
	public void setDepartment(String department) {
		this.mDepartment = department;
	}
	
	public void setMail(String mail) {
		this.mMail = mail;
	}
	
	public void setName(String name) {
		this.mName = name;
	}
}
