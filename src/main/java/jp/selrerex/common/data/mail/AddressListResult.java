/*
 * Serializable response that collects MailAddress entries, with a separate count and an over flag
 * that are set by hand.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import jp.selrerex.common.data.ApiResponse;

public class AddressListResult extends ApiResponse implements Serializable{

	public static final int UNDEFINED_COUNT = -1;
	public static final boolean UNDEFINED_OVER = false;

	private static final long serialVersionUID = 1L;
	
	/**
	 * The count starts at 0, not at UNDEFINED_COUNT, and setCount never checks it against how many
	 * addresses the list holds.
	 */
	private int mCount = 0;
	private boolean mOver = false;
	private List<MailAddress> mAddressList = new Vector<MailAddress>();
	
	public void addAddress( MailAddress address ){
		mAddressList.add( address );
	}
	
	/**
	 * Returns the stored Vector itself, not a copy, so changes the caller makes show up in this
	 * result.
	 */
	public List<MailAddress> getAddressList() {
		return mAddressList;
	}

	public int getCount() {
		return mCount;
	}

	public boolean isOver() {
		return mOver;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public void setOver(boolean over) {
		this.mOver = over;
	}
}
