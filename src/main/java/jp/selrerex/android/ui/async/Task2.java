/*
 * Base class for queued work whose progress is a status number guarded by the object's monitor. A
 * task normally moves INIT, PREPARE, DO_RUN, RUNNING, then DONE or FAIL, and finally FINISH, while
 * CANCEL can be set at any time. setStatus wakes every thread blocked in waitStatus, and chStatus
 * changes the status only from an expected value.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;

import jp.selrerex.common.exception.McopBaseException;

public abstract class Task2 {
	public static final String TAG = "TaskQueue";

	public static final int INIT = 0;
	public static final int PREPARE = 1;
	public static final int DO_RUN = 2;
	public static final int RUNNING = 3;
	public static final int DONE = 4;
	public static final int FAIL = 5;
	public static final int CANCEL = 98;
	public static final int FINISH = 99;

	protected int status = INIT;

	/**
	 * run実行前処理。Queue側処理。
	 */
	public void prepare() {
	}

	/**
	 * 本処理。Task側処理。
	 * 
	 * @return 処理結果
	 * @throws McopBaseException
	 */
	public abstract Object run() throws McopBaseException;

	/**
	 * 正常終了時の終了処理。Queue側処理。
	 * 
	 * @param ret
	 */
	public abstract void done(Object ret);

	/**
	 * 異常終了時の終了処理。Queue側処理。
	 * 
	 * @param t
	 */
	public abstract void fail(Throwable t);

	/**
	 * タスクキャンセル 実行中のタスクの場合キューから削除しタスクでのポーリングに任せて終わる
	 */
	public void cancel() {
		setStatus(CANCEL);
	}

	/**
	 * ステータスの更新
	 * 
	 * @param status
	 */
	public synchronized void setStatus(int status) {
		this.status = status;
		Log.d(TAG, "setStatus " + this.status);

		// ロック解除を通知
		notifyAll();
	}

	/**
	 * ステータス変更を試みる
	 */
	public synchronized boolean chStatus(int current, int change) {
		// A compare-and-set under the monitor: for example chStatus(RUNNING, DONE) returns false
		// after a failure has already set FAIL, so each outcome is applied once.
		if (status != current) {
			return false;
		}
		setStatus(change);
		return true;
	}

	/**
	 * 指定したステータスになるのを待つ
	 * 
	 * @param status
	 * @throws InterruptedException
	 */
	public synchronized void waitStatus(int status) throws InterruptedException {
		// The 3000 ms deadline counts from entry; wait(500) wakes at least every half second, so
		// CANCEL or the timeout is noticed within about 500 ms even without a notify.
		long to = System.currentTimeMillis() + 3000;

		// 指定したステータスになるまで待つ
		while (this.status != status) {
			Log.d(TAG, "waitStatus " + this.status + "!=" + status);

			// タイムアウトを待ってみる
			wait(500);

			// CANCEL is checked only after a wait, so a task already cancelled on entry still
			// waits once before this throws.
			if (this.status == CANCEL) {
				// キャンセルされた場合は例外
				throw new InterruptedException("canceled.");
			}

			if (System.currentTimeMillis() > to) {
				throw new InterruptedException("timeout.");
			}
		}
	}
}
