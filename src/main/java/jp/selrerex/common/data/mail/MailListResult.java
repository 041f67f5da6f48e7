/*
 * Result object that MailService methods such as deleteMail, searchMail and getRecvMail return. It
 * holds a list of MailItem entries, meeting response types, a list of strings set through
 * setDelMailItemList, folder info, a paging flag and several int counters. The three lists are
 * created empty, and their getters hand out the live list rather than a copy, so the add methods
 * and callers change the same list.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FunctionInfo;

/* Value class */
public class MailListResult extends ApiResponse implements Serializable {
	private static final long	serialVersionUID	= 1L;
	public final static int		NO_PAGING			= 0;
	public final static int		UNDEFINED_INT_COUNT	= -1;

	private boolean				mPage;
	/**
	 * Every counter starts at 0 when never set, so an unset mPagingCount equals NO_PAGING.
	 */
	private int					mPagingCount;
	private int					mTotalCount;
	private int					mUnreadCount;
	private int					mPrev;
	private int					mNext;
	private int					mNewArrival;
	private FolderItem			mfolderInfo;
	private List<MailItem>		mMailItemList		= new ArrayList<MailItem>();

	private List<MeetingResponseType>	mMeetingResponseTypeList	= new ArrayList<MeetingResponseType>();
	private List<String>		mDelMailItemList	= new ArrayList<String>();

	public void setAvailableFunctions(List<FunctionInfo> availableFunctions) {
		mAvailableFunctions = availableFunctions;
	}

	public List<FunctionInfo> getAvailableFunctions() {
		return mAvailableFunctions;
	}
	/**
	 * Unlike the lists, this field has no initial value and stays null until setAvailableFunctions
	 * is called.
	 */
	private List<FunctionInfo> mAvailableFunctions;

	public void addMailItem(MailItem item) {
		this.mMailItemList.add(item);
	}

	public void addMailItemList(List<MailItem> items) {
		this.addMailItemList(items, false);
	}

	/** Adds the items, marking each one selected first when {@code bool} is true. */
	public void addMailItemList(List<MailItem> items, boolean bool) {
		// Marking changes the caller's own MailItem objects before they are added. A null list
		// throws NullPointerException, either here or in addAll.
		if (bool) {
			for (MailItem item : items) {
				item.setSelected(true);
			}
		}
		this.getMailItemList().addAll(items);
	}
	/**
	 * Stores the given reference, so passing null here makes getDelMailItemList return null.
	 */
	public void setDelMailItemList(List<String> delMailItemList) {
		this.mDelMailItemList = delMailItemList;
	}

	public void addMeetingResponseType(MeetingResponseType rt) {
		this.mMeetingResponseTypeList.add(rt);
	}

	public FolderItem getFolderInfo() {
		return mfolderInfo;
	}

	public List<MailItem> getMailItemList() {
		return mMailItemList;
	}

	public List<MeetingResponseType> getMeetingResponseTypeList() {
		return mMeetingResponseTypeList;
	}
	public List<String> getDelMailItemList() {
		return mDelMailItemList;
	}

	public int getNewArrival() {
		return mNewArrival;
	}

	public int getNext() {
		return mNext;
	}

	public boolean getPage() {
		return mPage;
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

	public int getUnreadCount() {
		return mUnreadCount;
	}

	public void setFolderInfo(FolderItem info) {
		mfolderInfo = info;
	}

	/**
	 * Replaces an existing entry only. part must be from 0 to size minus 1, or the list throws
	 * IndexOutOfBoundsException; use addMailItem to append instead.
	 */
	public void setMailItem(int part, MailItem item) {
		mMailItemList.set(part, item);
	}

	public void setNewArrival(int newArrival) {
		mNewArrival = newArrival;
	}

	public void setNext(int tag) {
		mNext = tag;
	}

	public void setPage(boolean page) {
		mPage = page;
	}

	public void setPagingCount(int count) {
		mPagingCount = count;
	}

	public void setPrev(int tag) {
		mPrev = tag;
	}

	public void setTotalCount(int count) {
		mTotalCount = count;
	}

	public void setUnreadCount(int count) {
		mUnreadCount = count;
	}

	public int sizeMailItemList() {
		return getMailItemList().size();
	}
}
