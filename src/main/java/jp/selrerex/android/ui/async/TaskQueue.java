/*
 * A FIFO queue of Task2 drained by one AsyncTask runner, all sharing this object's monitor. The
 * runner thread blocks in nextTask, publishes PREPARE so prepare runs on the UI thread, waits for
 * DO_RUN, runs the task in the background, then publishes DONE or FAIL so done or fail runs on the
 * UI thread. start must be called before tasks run; stop and clear empty the queue and cancel the
 * runner.
 */
package jp.selrerex.android.ui.async;

import android.os.AsyncTask;
import android.util.Log;

import java.io.Serializable;
import java.util.LinkedList;

public class TaskQueue {
	public static final String TAG = "TaskQueue";

	/**
	 * Wait timeout in nextTask; the loop rechecks the queue after every wake.
	 */
	public static final long SLEEP_TIME = 10000;

	private TaskRunner runner;

	private LinkedList<Task2> queue = new LinkedList<Task2>();

	/**
	 *タスク追加
	 */
	public synchronized int addTask(Task2 task) {
		// 最後に追加
		queue.addLast(task);
		Log.d(TAG, "addTask");

		// ロック解除を通知
		notifyAll();

		return queue.size();
	}

	/**
	 * タスク挿入
	 */
	public synchronized int insertTask(Task2 task) {
		// 先頭に追加
		queue.addFirst(task);
		Log.d(TAG, "insTask");

		// ロック解除を通知
		notifyAll();

		return queue.size();
	}

	/**
	 * 次実行するタスクを取り出す
	 */
	public synchronized Task2 nextTask() {
		// タスクがない場合は追加を待つ
		while (queue.isEmpty()) {
			try {
				Log.d(TAG, "nextTask.wait");
				wait(SLEEP_TIME);
			} catch (InterruptedException e) {
				// clear calls cancel(true), interrupting this wait, but wait cannot return until
				// clear releases the lock, by which time runner is null, so null is returned.
				if (runner == null) {
					// ランナーが登録されていなければ終了
					return null;
				}
			}
		}
		Log.d(TAG, "nextTask:");
		// Taken from the head, so a task added with insertTask runs next.
		return queue.removeFirst();
	}

	/**
	 * タスクキューの開始 AsyncTaskのスレッドでタスクの実行を行う
	 */
	public synchronized void start(boolean duplicateError) {
		if (runner != null) {
			// 重複開始時
			if (duplicateError) {
				throw new RuntimeException("Task queue duplicate start.");
			}

			// 開始済みで重複起動を許可している場合はそのまま
			return;
		}
		// タスクキュー実行開始
		runner = new TaskRunner(this);
		// AsyncTask.execute must be called from the UI thread.
		runner.execute();
	}

	/**
	 * タスクキューの停止
	 */
	public synchronized void stop() {
		// clear sets runner to null, so a second stop throws.
		if (runner == null) {
			throw new RuntimeException("Task queue not started.");
		}

		// クリアと中断処理
		clear();
		notifyAll();
	}

	/**
	 * タスクキューの中止
	 */
	public synchronized void clear() {
		// キューをクリア
		queue.clear();

		// Setting CANCEL makes a waitStatus in progress throw.
		if (runner != null && runner.currentTask != null) {
			// 現在実行中のタスクをキャンセル
			runner.currentTask.cancel();
		}

		if (runner != null) {
			// runnerをキャンセル
			runner.cancel(true);
			// Cleared so a later start creates a new runner.
			runner = null;
		}

		// ロック解除を通知
		notifyAll();
	}

	/**
	 * タスク実行ランナー AsyncTaskのスレッドでタスクの実行を行う
	 */
	static class TaskRunner extends AsyncTask<Void, Object, Void> implements
			Serializable {

		private static final long serialVersionUID = 1L;

		// キュー
		private TaskQueue taskQueue;

		// 現在実行処理中のタスク
		Task2 currentTask;

		public TaskRunner(TaskQueue taskQueue) {
			this.taskQueue = taskQueue;
		}

		@Override
		protected Void doInBackground(Void... params) {
			Log.i(TAG, "thread start");
			while (!this.isCancelled()) {
				currentTask = taskQueue.nextTask();
				// A task taken after cancellation is put back at the head rather than lost.
				if (this.isCancelled()) {
					// 中断時
					if (currentTask != null) {
						// 取り出したタスクはキューの先頭に戻す
						taskQueue.insertTask(currentTask);
					}
					break;
				}
				Log.i(TAG, "process task " + currentTask);

				// プログレス：実行準備
				currentTask.chStatus(Task2.INIT, Task2.PREPARE);
				// Progress values are [status, task] or [status, task, result or throwable].
				publishProgress(Task2.PREPARE, currentTask);

				// ret stays null when run throws; after FAIL the RUNNING to DONE change fails, so
				// only one of done or fail is published.
				Object ret = null;
				// A timeout or cancel in waitStatus leaves the status at PREPARE or CANCEL, so
				// neither done nor fail is published.
				try {
					// 実行開始待ち
					currentTask.waitStatus(Task2.DO_RUN);

					// 実行中状態変更
					if (!currentTask.chStatus(Task2.DO_RUN, Task2.RUNNING)) {
						// 実行中ステータスに変更できない場合はスキップ
						continue;
					}

					// 実行開始
					ret = currentTask.run();

					if (this.isCancelled()) {
						// 中断時
						break;
					}
				} catch (Throwable e) {
					// Any Throwable, including a waitStatus InterruptedException, ends up here.
					Log.w(TAG, e.toString());

					// 実行失敗
					if (currentTask.chStatus(Task2.RUNNING, Task2.FAIL)) {
						// fail処理
						publishProgress(Task2.FAIL, currentTask, e);
					}
				}
				// 未エラーの場合はDONE
				if (currentTask.chStatus(Task2.RUNNING, Task2.DONE)) {
					// done処理
					publishProgress(Task2.DONE, currentTask, ret);
				}
			}
			Log.i(TAG, "thread stop");
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			try {
				// Runs on the UI thread.
				int pct = (Integer) values[0];
				Task2 task = (Task2) values[1];
				if (pct == Task2.PREPARE) {
					task.prepare();
					// Moving to DO_RUN releases the background thread waiting in waitStatus.
					task.chStatus(Task2.PREPARE, Task2.DO_RUN);
				} else if (pct == Task2.DONE) {
					task.done(values[2]);
					task.setStatus(Task2.FINISH);
				} else if (pct == Task2.FAIL) {
					task.fail((Throwable) values[2]);
					task.setStatus(Task2.FINISH);
				} else {
					throw new RuntimeException("Unknown task status " + pct);
				}
			} catch (Throwable e) {
				// Errors from subclass callbacks are only logged; if prepare throws, the status
				// stays PREPARE and the background wait times out after 3 seconds.
				Log.e(TAG, e.toString(), e);
			}
		}
	}
}
