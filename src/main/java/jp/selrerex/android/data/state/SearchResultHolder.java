/*
 * Holds address book search results: a list of Contact, a selected position and an optional array
 * of child result counts. All three are stored and returned by reference, with no check that the
 * position or the counts match the list.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.mss.Contact;

/**
 * アドレス帳の検索結果ホルダクラスです。<br>
 * 
 */
public class SearchResultHolder implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private List<Contact> mSearchResultList;
	/**
	 * Defaults to 0, which is also the first list index, so an unset position cannot be told apart
	 * from a choice of the first entry.
	 */
	private int mSelectPos;
	/**
	 * Starts as null, not as an empty array, so callers must check for null before they index into
	 * it.
	 */
	private int[] childResultCounts = null;
	
	/**
	 * 子の検索結果件数を取得します。
	 * 
	 * @return 子の検索結果件数
	 */
	public int[] getChildResultCounts() {
		return this.childResultCounts;
	}
	
	/**
	 * 検索結果リストを取得します。
	 * 
	 * @return 検索結果リスト
	 */
	public List<Contact> getSearchResultList() {
		return mSearchResultList;
	}
	
	/**
	 * 選択位置を取得します。
	 * 
	 * @return 選択位置
	 */
	public int getSelectPos() {
		return mSelectPos;
	}
	
	/**
	 * 子の検索結果件数を設定します。
	 * 
	 * @param countArray
	 *            子の検索結果件数
	 */
	public void setChildResultCounts(final int[] countArray) {
		this.childResultCounts = countArray;
	}
	
	/**
	 * 検索結果リストを設定します。
	 * 
	 * @param searchResultList
	 *            検索結果リスト
	 */
	public void setSearchResultList(final List<Contact> searchResultList) {
		this.mSearchResultList = searchResultList;
	}
	
	/**
	 * 選択位置を設定します。
	 * 
	 * @param selectPos
	 *            選択位置
	 */
	public void setSelectPos(final int selectPos) {
		this.mSelectPos = selectPos;
	}
	
}
