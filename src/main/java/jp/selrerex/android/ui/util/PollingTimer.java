package jp.selrerex.android.ui.util;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 指定した周期でポーリングするタイマーです。
 */
public class PollingTimer {

	/**
	 * One single-thread executor is shared by every instance, so tasks of all timers run one at a
	 * time. shutdown() on an instance stops only that instance's polling; the executor keeps running.
	 */
	private static ScheduledExecutorService sSchedule = Executors.newSingleThreadScheduledExecutor();

	private ScheduledFuture<?> mFuture;
	private String mLogTag;
	private int mPollingTimeInMilliSec;
	private List<ActivationTimer> mTaskList = new CopyOnWriteArrayList<ActivationTimer>();
	private PollingTask mTimer;

	protected class PollingTask implements Runnable {

		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();

			for (ActivationTimer task: mTaskList) {
				// Locks the same monitor as ActivationTimer's synchronized methods, so the
				// validity check and execute are not split by a concurrent set.
				synchronized (task) {
					if (task.isValid()) {
						long actTime = task.getActivationTime();

						if (actTime <= currentTime) {
							task.execute();
						}
					}
				}
			}
		}
	}

	/**
	 * ポーリングタイマーを作成します。
	 *
	 * @param pollingTimeInMilliSec ポーリング周期（ミリ秒）
	 */
	public PollingTimer(int pollingTimeInMilliSec) {
		this(pollingTimeInMilliSec, PollingTimer.class.getSimpleName());
	}

	/**
	 * ポーリングタイマーを作成します。
	 *
	 * @param pollingTimeInMilliSec ポーリング周期（ミリ秒）
	 * @param logTag ログ出力用タグ
	 */
	public PollingTimer(int pollingTimeInMilliSec, String logTag) {
		mPollingTimeInMilliSec = pollingTimeInMilliSec;
		mTimer = new PollingTask();
		mLogTag = logTag;
	}

	public void addTask(ActivationTimer task) {
		mTaskList.add(task);
	}

	public void removeTask(ActivationTimer task) {
		mTaskList.remove(task);
	}

	/**
	 * タイマーを破棄します。
	 */
	public void shutdown() {
		Log.v(mLogTag, "timer shutdown");
		stop();
	}

	/**
	 * タイマーを開始します。
	 */
	public void start() {
		Log.v(mLogTag, "timer start");
		// First run is immediate, then every period. A period of zero or less throws
		// IllegalArgumentException.
		mFuture = sSchedule.scheduleAtFixedRate(mTimer,
				0, mPollingTimeInMilliSec, TimeUnit.MILLISECONDS);
	}

	/**
	 * タイマーを停止します。
	 */
	public void stop() {
		Log.v(mLogTag, "timer stop");
		if (mFuture != null) {
			mFuture.cancel(true);
		}
	}
}
