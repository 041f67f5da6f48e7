/*
 * Carries one page of contact cards from an API call, with paging counters and flags, on top of
 * the shared ApiResponse fields. Every field is filled through its setter and read back unchanged;
 * no counter is derived from another here.
 */
package jp.selrerex.common.data.card;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class ContactListResult extends ApiResponse implements Serializable{
	
	private static final long serialVersionUID = 1L;

	// 共通反映用項目
	public static final int UNDEFINED_PAGE = -1;
	private int mTotal;			
	private int mPaging;
	private int mNext;
	private int mPrevious;
	/**
	 * Count, over and asyncSupport start at 0 or false. Total, paging, next and previous have no
	 * initializer, so they are also 0 until set.
	 */
	private int mCount = 0;
	private boolean mOver = false;
	private boolean mAsyncSupport = false;
	
	private boolean mOverOffset = false;
	private int mNextOffset = 0;
	
	/**
	 * Null until setCardList is called. The list passed in is kept by reference, not copied.
	 */
	private List<ContactItem> mCardList;	

	
	public List<ContactItem> getCardList() {
		return mCardList;
	}
	public int getCount() {
		return mCount;
	}
	public int getNext() {
		return mNext;
	}
	public int getNextOffset() {
		return mNextOffset;
	}
	public int getPaging() {
		return mPaging;
	}
	public int getPrevious() {
		return mPrevious;
	}
	public int getTotal() {
		return mTotal;
	}
	public boolean isAsyncSupport() {
		return mAsyncSupport;
	}
	
	public boolean isOver() {
		return mOver;
	}
	public boolean isOverOffset() {
		return mOverOffset;
	}
	
	public void setAsyncSupport(boolean asyncSupport) {
		this.mAsyncSupport = asyncSupport;
	}
	public void setCardList(List<ContactItem> cardList) {
		this.mCardList = cardList;
	}
	public void setCount(int count) {
		this.mCount = count;
	}
	public void setNext(int next) {
		this.mNext = next;
	}
	public void setNextOffset(int nextOffset) {
		this.mNextOffset = nextOffset;
	}
	public void setOver(boolean over) {
		mOver = over;
	}
	public void setOverOffset(boolean over) {
		this.mOverOffset = over;
	}
	public void setPaging(int paging) {
		this.mPaging = paging;
	}
	public void setPrevious(int previous) {
		this.mPrevious = previous;
	}
	public void setTotal(int total) {
		this.mTotal = total;
	}	

}
