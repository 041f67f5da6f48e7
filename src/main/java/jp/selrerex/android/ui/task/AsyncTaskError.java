/*
 * Checked throwable for fatal task failures, carrying an optional message and cause through
 * Throwable's four constructors; it extends Throwable directly, so it is neither an Exception nor
 * an Error.
 */
package jp.selrerex.android.ui.task;

/**
 * 致命的な例外処理を行う場合、適例なクラスがない場合は、こちら
 * 
 */
public class AsyncTaskError extends Throwable {

	/**
	 * Fixes the version of the serialized form.
	 */
	private static final long serialVersionUID = -7675627818139005883L;

	public AsyncTaskError() {
		super();
	}

	/**
	 * @param detailMessage
	 */
	public AsyncTaskError(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * @param detailMessage
	 * @param throwable
	 */
	public AsyncTaskError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	/**
	 * @param throwable
	 */
	public AsyncTaskError(Throwable throwable) {
		super(throwable);
	}
}
