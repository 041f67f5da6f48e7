package jp.selrerex.android.ui.task;

/**
 * パラメーターを使用し処理を行う為のインターフェース。
 * @param <Params> パラメーターの型
 * @param <Progress> 途中経過の型
 * @param <Result> 成功した場合返す型
 */
public interface ParamExecutable<Params, Progress, Result> {
	/**
	 * Runs synchronously with the given parameter and returns its result; any failure surfaces as
	 * AsyncTaskException.
	 */
	public Result execute(Params param) throws AsyncTaskException, AsyncTaskError;
}
