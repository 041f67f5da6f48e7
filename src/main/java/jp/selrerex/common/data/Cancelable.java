package jp.selrerex.common.data;

/**
 * キャンセル実行に使用します。
 *
 */
public interface Cancelable {
	/**
	 * キャンセル実行を要求します。
	 */
	public void cancel();
}
