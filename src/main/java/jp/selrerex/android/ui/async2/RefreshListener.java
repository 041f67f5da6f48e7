package jp.selrerex.android.ui.async2;

/**
 * リフレッシュリスナー.
 *
 * @param <Result> リフレッシュ時データタイプ
 */
public interface RefreshListener<Result> {
	
	/**
	 * リフレッシュ時処理.
	 *
	 * @param result リフレッシュ対象データ
	 */
	public void onRefresh(Result result);
}
