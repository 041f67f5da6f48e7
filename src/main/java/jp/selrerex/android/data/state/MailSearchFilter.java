package jp.selrerex.android.data.state;

import java.io.Serializable;
import java.util.Calendar;

/**
 * メール検索条件設定クラスです。<br>
 * 
 */
public class MailSearchFilter implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private String mFromAddr;
	private String mToAddr;
	private String mSubject;
	private String mBody;
	/**
	 * Calendar is mutable and stored by reference, so changing the passed object after setting it
	 * also changes the filter.
	 */
	private Calendar mFromDate;
	private Calendar mToDate;
	
	/**
	 * コンストラクタ
	 */
	public MailSearchFilter() {
		// Text fields start as empty strings but dates start null, so only the dates need null
		// checks on a fresh filter. SearchCondition, by contrast, starts every value null.
		mFromAddr = "";
		mToAddr = "";
		mSubject = "";
		mBody = "";
		mFromDate = null;
		mToDate = null;
	}
	
	/**
	 * 本文の検索文字列を取得します。
	 * @return 本文の検索文字列
	 */
	public String getBody() {
		return mBody;
	}
	
	/**
	 * 差出人の検索文字列を取得します。
	 * @return 差出人の検索文字列
	 */
	public String getFromAddr() {
		return mFromAddr;
	}
	
	/**
	 * 開始日の検索値を取得します。
	 * @return 開始日の検索値
	 */
	public Calendar getFromDate() {
		return mFromDate;
	}
	
	/**
	 * 件名の検索文字列を取得します。
	 * @return 件名の検索文字列
	 */
	public String getSubject() {
		return mSubject;
	}
	
	/**
	 * 宛先の検索文字列を取得します。
	 * @return 宛先の検索文字列
	 */
	public String getToAddr() {
		return mToAddr;
	}
	
	/**
	 * 終了日の検索値を取得します。
	 * @return 終了日の検索値
	 */
	public Calendar getToDate() {
		return mToDate;
	}
	
	/**
	 * 本文の検索文字列を設定します。
	 * @param body
	 */
	public void setBody(final String body) {
		this.mBody = body;
	}
	
	/**
	 * 差出人の検索文字列を設定します。
	 * @param fromAddr 差出人の検索文字列
	 */
	public void setFromAddr(final String fromAddr) {
		this.mFromAddr = fromAddr;
	}
	
	/**
	 * 開始日の検索値を設定します。
	 * @param fromDate 開始日の検索値
	 */
	public void setFromDate(final Calendar fromDate) {
		this.mFromDate = fromDate;
	}
	
	/**
	 * 件名の検索文字列を設定します。
	 * @param subject 件名の検索文字列
	 */
	public void setSubject(final String subject) {
		this.mSubject = subject;
	}
	
	/**
	 * 宛先の検索文字列を設定します。
	 * @param toAddr 宛先の検索文字列
	 */
	public void setToAddr(final String toAddr) {
		this.mToAddr = toAddr;
	}
	
	/**
	 * 終了日の検索値を設定します。
	 * @param toDate 終了日の検索値
	 */
	public void setToDate(final Calendar toDate) {
		this.mToDate = toDate;
	}
}
