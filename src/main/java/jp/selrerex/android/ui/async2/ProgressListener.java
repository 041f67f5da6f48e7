package jp.selrerex.android.ui.async2;

/**
 * プログレス更新リスナー.
 *
 * @param <Progress> プログレスパラメータークラス
 */
public interface ProgressListener<Progress> {
	/**
	 * 更新時処理.
	 *
	 * @param progressParams 更新時パラメーター
	 */
	public void onProgressUpdate(Progress... progressParams);
}
