package jp.selrerex.common.data;

import jp.selrerex.common.data.mail.MailItem;

/**
 * メールビューの表示/破棄を司るコントローラーです。
 *
 *
 */
public interface MailViewController {

	/**
	 * メールを閉じます。
	 *
	 */
	public void close();

	/**
	 * メールを開けるかどうかを返します。
	 * @return true:開く,false:開かない
	 *
	 */
	public boolean enableOpen();

	/**
	 * メールの位置をリスト上でのインデックスで返します。
	 *
	 * @param messageId 位置を取得したいメールのメッセージID
	 * @return 対象のメールの位置
	 * @see #getMailItemOnGlobalList(String)
	 */
	public int getMailIndexOnGlobalList(String messageId);

	/**
	 * メールのデータを返します。
	 *
	 * @param messageId データを取得するメールのメッセージID
	 * @return messageIdに対応したMailItem
	 * @see #getMailIndexOnGlobalList(String)
	 */
	public MailItem getMailItemOnGlobalList(String messageId);

	/**
	 * 新しくフラグメントを作成した時に呼ばれるメソッドです。
	 *
	 * @param fragmentMailItem フラグメントのメールデータ
	 */
	public void onCreateFragment(MailItem fragmentMailItem);

	/**
	 * メールを開きます
	 */
	public void open();

	/**
	 * メニュー表示の前に呼ばれるメソッドです。
	 */
	public void prepareMenuActionSheet();
	/**
	 * メールの更新を行います。
	 * @param mailItem
	 */
	public void updateMailItem(MailItem mailItem);
}
