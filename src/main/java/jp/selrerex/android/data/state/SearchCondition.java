/*
 * Holds a search mode and six search criteria: four strings and two dates. A new instance starts
 * in MODE_MAIL_LIST with every criterion null. isConditionEmpty reports whether any criterion
 * holds a value, and resetCondition clears all the criteria but keeps the mode. copy returns an
 * independent copy, so one condition can be changed without touching the other.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.util.StringUtil;

/**
 * 検索条件を設定するクラスです。<br>
 * 
 */
public class SearchCondition implements Serializable {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private int mSearchMode;
	private String mSearchFromAddr;
	private String mSearchToAddr;
	private String mSearchSubject;
	private String mSearchBody;
	private Calendar mSearchFromDate;
	private Calendar mSearchToDate;
	/**
	 * The mode values are spaced by ten; setSearchMode stores any int without checking it against
	 * these.
	 */
	public static final int MODE_MAIL_LIST = 0;
	public static final int MODE_SIMPLE_SEARCH = 10;
	public static final int MODE_DETAIL_SEARCH = 20;

	/**
	 * インスタンスのコピーを生成します。
	 * 
	 * @return インスタンスのコピー
	 */
	public Object copy() {
		// Declared to return Object, so callers must cast the result back to SearchCondition.
		SearchCondition copy = new SearchCondition();
		copy.mSearchMode = this.mSearchMode;
		copy.mSearchFromAddr = this.mSearchFromAddr;
		copy.mSearchToAddr = this.mSearchToAddr;
		copy.mSearchSubject = this.mSearchSubject;
		copy.mSearchBody = this.mSearchBody;
		// Calendar is mutable, so each non-null date is cloned and changing a date on the copy
		// leaves the original alone; strings are immutable and are shared as they are.
		copy.mSearchFromDate = this.mSearchFromDate != null ? (Calendar) this.mSearchFromDate
				.clone() : null;
		copy.mSearchToDate = this.mSearchToDate != null ? (Calendar) this.mSearchToDate
				.clone() : null;
		return copy;
	}

	/**
	 * コンストラクタ
	 */
	public SearchCondition() {
		// With every criterion null, a new instance has no search criteria set.
		this.mSearchMode = MODE_MAIL_LIST;
		this.mSearchFromAddr = null;
		this.mSearchToAddr = null;
		this.mSearchSubject = null;
		this.mSearchBody = null;
		this.mSearchFromDate = null;
		this.mSearchToDate = null;
	}

	/**
	 * 本文の検索値を取得します。
	 * 
	 * @return 本文の検索値
	 */
	public String getSearchBody() {
		return this.mSearchBody;
	}

	/**
	 * 差出人の検索値を取得します。
	 * 
	 * @return 差出人の検索値
	 */
	public String getSearchFromAddr() {
		return this.mSearchFromAddr;
	}

	/**
	 * 開始日の検索値を取得します。
	 * 
	 * @return 開始日の検索値
	 */
	public Calendar getSearchFromDate() {
		return this.mSearchFromDate;
	}

	/**
	 * 検索モードを取得します。
	 * 
	 * @return 検索モード
	 */
	public int getSearchMode() {
		return this.mSearchMode;
	}

	/**
	 * 件名の検索値を取得します。
	 * 
	 * @return 件名の検索値
	 */
	public String getSearchSubject() {
		return this.mSearchSubject;
	}

	/**
	 * 宛先の検索値を取得します。
	 * 
	 * @return 宛先の検索値
	 */
	public String getSearchToAddr() {
		return this.mSearchToAddr;
	}

	/**
	 * 終了日の検索値を取得します。
	 * 
	 * @return 終了日の検索値
	 */
	public Calendar getSearchToDate() {
		return this.mSearchToDate;
	}

	/**
	 * 条件クラスのすべての検索値が空かどうかのboolean値を取得します。
	 * 
	 * @return 条件クラスのすべての検索値が空かどうか
	 */
	public boolean isConditionEmpty() {
		// Tests the four strings with StringUtil.isEmpty and the two dates for null, returning
		// false at the first one that holds a value; mSearchMode is never read here. For example,
		// if only the subject is set to "abc", the third check returns false, while a condition in
		// MODE_DETAIL_SEARCH with every criterion null reaches the final return true.
		if (!StringUtil.isEmpty(this.mSearchFromAddr)) {
			return false;
		}

		if (!StringUtil.isEmpty(this.mSearchToAddr)) {
			return false;
		}

		if (!StringUtil.isEmpty(this.mSearchSubject)) {
			return false;
		}

		if (!StringUtil.isEmpty(this.mSearchBody)) {
			return false;
		}

		if (this.mSearchFromDate != null) {
			return false;
		}

		if (this.mSearchToDate != null) {
			return false;
		}

		return true;
	}

	/**
	 * 検索モード以外のすべての検索条件を初期化します。
	 */
	public void resetCondition() {
		// Puts the criteria back to their constructor values but keeps mSearchMode, so the current
		// mode survives a reset.
		this.mSearchFromAddr = null;
		this.mSearchToAddr = null;
		this.mSearchSubject = null;
		this.mSearchBody = null;
		this.mSearchFromDate = null;
		this.mSearchToDate = null;
	}

	/**
	 * 本文の検索値を設定します。
	 * 
	 * @param body
	 *            本文の検索値
	 */
	public void setSearchBody(final String body) {
		this.mSearchBody = body;
	}

	/**
	 * 差出人の検索値を設定します。
	 * 
	 * @param fromAddr
	 *            差出人の検索値
	 */
	public void setSearchFromAddr(final String fromAddr) {
		this.mSearchFromAddr = fromAddr;
	}

	/**
	 * 開始日の検索値を設定します。
	 * 
	 * @param fromDate
	 *            開始日の検索値
	 */
	public void setSearchFromDate(final Calendar fromDate) {
		this.mSearchFromDate = fromDate;
	}

	/**
	 * Stores the mode exactly as given; the MODE_ constants are not enforced.
	 */
	public void setSearchMode(int mode) {
		this.mSearchMode = mode;
	}

	/**
	 * 件名の検索値を設定します。
	 * 
	 * @param subject
	 *            件名の検索値
	 */
	public void setSearchSubject(final String subject) {
		this.mSearchSubject = subject;
	}

	/**
	 * 宛先の検索値を設定します。
	 * 
	 * @param toAddr
	 *            宛先の検索値
	 */
	public void setSearchToAddr(final String toAddr) {
		this.mSearchToAddr = toAddr;
	}

	/**
	 * 終了日の検索値を設定します。
	 * 
	 * @param searchToDate
	 *            終了日の検索値
	 */
	public void setSearchToDate(final Calendar searchToDate) {
		this.mSearchToDate = searchToDate;
	}
}
