package jp.selrerex.android.ui.async2;

/**
 * 非同期データ取得処理リスナー.
 */
public interface AsyncEventListener<ParamsRequest , Result> {
	/** タスク開始状態enum */
	public static enum EventPhase {
		/**
		 * Every phase that onEvent can report; ex carries extra detail, possibly none.
		 */
		Begin,Start,Sucessfull,Fatal,Cancel,Finish,Error,Unknown
	};
	
	/**
	 * イベント発生時処理.
	 *
	 * @param eventPhase イベントフェーズ
	 * @param requestParam 入力パラメータ
	 * @param result 実行結果
	 * @param ex 例外
	 */
	public void onEvent(EventPhase eventPhase ,
			ParamsRequest requestParam, 
			Result result , Object... ex);
}
