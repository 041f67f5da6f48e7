package jp.selrerex.android.ui.async2;

/**
 * タスク実行後・継続タスクを実行するためのファクトリーインターフェース.
 *
 * @param <ParamsRequest> リクエストクラス
 * @param <ParamsResponse> レスポンスクラス
 */
public interface NextRequestFactory<ParamsRequest , ParamsResponse> {
	/**
	 * 継続タスクを実行するためのアクションメソッド.
	 *
	 * @param response レスポンスクラス
	 * @return 継続タスクを実行するためのパラメータ
	 */
	public ParamsRequest onNextAction(ParamsResponse response);
}
