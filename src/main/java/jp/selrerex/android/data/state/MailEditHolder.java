/*
 * Wraps the single Contact being edited so it can be passed around as one Serializable object,
 * which serializes only if the Contact can be serialized too.
 */
package jp.selrerex.android.data.state;

import java.io.Serializable;

import jp.selrerex.common.data.mss.Contact;

/**
 * アドレス帳のデータを編集するための編集ホルダクラスです。<br>
 * 
 */
public class MailEditHolder implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	private Contact mEditItem;
	
	/**
	 * 編集対象データを取得します。
	 * @return 編集対象データ
	 */
	public Contact getEditItem() {
		return mEditItem;
	}
	
	/**
	 * 編集対象データを設定します。
	 * @param editItem 編集対象データ
	 */
	public void setEditItem(final Contact editItem) {
		this.mEditItem = editItem;
	}
	
}
