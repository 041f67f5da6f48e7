/*
 * Response that carries one MailItem together with integer counters for previous, next, new
 * arrival, paging and total. Each counter is stored and returned without any check.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

public class MailPage extends ApiResponse implements Serializable {

	public static final int NO_PAGING = 0;	
	public final static int UNDEFINED_INT_COUNT = -1;
	private static final long serialVersionUID = 1L;
	
	private MailItem mMailItem;
	/**
	 * All counters start at 0, which equals NO_PAGING, so a page whose setters never ran reports 0
	 * for each one.
	 */
	private int mPrev;
	private int mNext;
	private int mNewArrival;
	private int mPagingCount;
	private int mTotalCount;
	
	public MailItem getMailItem() {
		return mMailItem;
	}

	public int getNewArrival() {
		return mNewArrival;
	}

	public int getNext() {
		return mNext;
	}

	public int getPagingCount() {
		return mPagingCount;
	}
	
	public int getPrev() {
		return mPrev;
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	public void setMailItem(MailItem mailItem) {
		this.mMailItem = mailItem;
	}

	public void setNewArrival(int newArrival) {
		this.mNewArrival = newArrival;
	}

	public void setNext(int next) {
		this.mNext = next;
	}

	public void setPagingCount(int pagingCount) {
		this.mPagingCount = pagingCount;
	}

	public void setPrev(int prev) {
		this.mPrev = prev;
	}

	public void setTotalCount(int totalCount) {
		this.mTotalCount = totalCount;
	}
	
}
