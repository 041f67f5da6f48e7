/*
 * Holds one absolute due time and a validity flag for a listener. setActivationTime arms it with a
 * relative delay, and a poller reads isValid and getActivationTime under the instance lock, then
 * calls execute, which disarms the timer before notifying.
 */
package jp.selrerex.android.ui.util;

/**
 * 発効時間に到達した後に処理を実行するクラスです。
 */
public class ActivationTimer {

	private TimeArrivedListener mListener = null;
	private boolean mValid = false;
	private long mActivationTime;

	public ActivationTimer() {}

	public synchronized void execute() {
		mValid = false;
		if (mListener != null) {
			mListener.onTimeArrived();
		}
	}

	public synchronized long getActivationTime() {
		return mActivationTime;
	}

	/**
	 * 時間に到達してイベント通知する状態かどうか
	 * @return 通知する状態なら true
	 */
	public synchronized boolean isValid() {
		return mValid;
	}

	public synchronized void removeNotifyListener() {
		mListener = null;
	}

	/**
	 * 到達する時間を設定します。
	 * @param t 処理を実行する時間（ミリ秒）
	 */
	public synchronized void setActivationTime(long t) {
		// A delay of zero or less does not arm the timer; it notifies at once through execute. For
		// example, t=500 at clock 1000 ms stores 1500.
		if (0 < t) {
			mActivationTime = System.currentTimeMillis() + t;
			mValid = true;
		} else {
			execute();
		}
	}

	public synchronized void setNotifyLisetener(TimeArrivedListener listener) {
		mListener = listener;
	}

	public synchronized void setValid(boolean valid){
		mValid = valid;
	}

	/**
	 * 発効時間に到達したことを通知するリスナーです。
	 */
	public interface TimeArrivedListener {
		/**
		 * 発効時間に到達した場合に呼び出されます。
		 */
		public void onTimeArrived();
	}
}
