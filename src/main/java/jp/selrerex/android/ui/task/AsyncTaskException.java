/*
 * Checked throwable for task failures with an optional message and cause; ParamExecutable.execute
 * declares it next to AsyncTaskError, and as a direct Throwable subclass it is not caught by catch
 * (Exception).
 */
package jp.selrerex.android.ui.task;

/**
 * 例外処理を行う場合、適例なクラスがない場合は、こちら
 * 
 */
public class AsyncTaskException extends Throwable {

	private static final long serialVersionUID = -6359805018199527947L;

	public AsyncTaskException() {
		super();
	}

	/**
	 * @param detailMessage
	 */
	public AsyncTaskException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * @param detailMessage
	 * @param throwable
	 */
	public AsyncTaskException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * @param throwable
	 */
	public AsyncTaskException(Throwable throwable) {
		super(throwable);
	}
}
