package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mail.MailItem;

/**
 * メールを操作するためのパラメータークラスです。<br>
 * 
 */
public class MailActionParams implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private MailItem mMailItem;
	/**
	 * Defaults to false; all object fields start null.
	 */
	private boolean mNeedGetMail;
	/**
	 * Stored by reference, so later changes to the passed condition show here.
	 * SearchCondition.copy() gives an independent one with cloned dates.
	 */
	private SearchCondition mCondition;
	/**
	 * Set separately from mMailItem; nothing ties this ID to that item.
	 */
	private String mMessageId;
	
	/**
	 * 検索条件を取得します。
	 * @return 検索条件
	 */
	public SearchCondition getCondition() {
		return this.mCondition;
	}
	
	/**
	 * メールアイテムを取得します。
	 * @return メールアイテム
	 */
	public MailItem getMailItem() {
		return this.mMailItem;
	}
	
	/**
	 * メッセージIDを取得します。
	 * @return メッセージID
	 */
	public String getMessageId() {
		return this.mMessageId;
	}
	
	/**
	 * メールの取得が必要かどうかのboolean値を取得します。
	 * @return メールの取得が必要かどうかのboolean値
	 */
	public boolean isNeedGetMail() {
		return this.mNeedGetMail;
	}
	
	/**
	 * 検索条件を設定します。
	 * @param condition 検索条件
	 */
	public void setCondition(final SearchCondition condition) {
		this.mCondition = condition;
	}
	
	/**
	 * メールアイテムを設定します。
	 * @param mailItem メールアイテム
	 */
	public void setMailItem(final MailItem mailItem) {
		this.mMailItem = mailItem;
	}
	
	/**
	 * メッセージIDを設定します。
	 * @param messageId メッセージID
	 */
	public void setMessageId(final String messageId) {
		this.mMessageId = messageId;
	}
	
	/**
	 * メールの取得が必要かどうかのboolean値を設定します。
	 * @param needGetMail メールの取得が必要かどうかのboolean値
	 */
	public void setNeedGetMail(final boolean needGetMail) {
		this.mNeedGetMail = needGetMail;
	}
	
}
