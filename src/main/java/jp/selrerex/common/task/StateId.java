package jp.selrerex.common.task;

import android.os.SystemClock;

public class StateId {
	private final long val;
	private static long last;

	/**
	 * Uptime in milliseconds is the identity, raised past the previous id so that every id is distinct.
	 */
	StateId() {
		this.val = next();
	}

	private static synchronized long next() {
		last = Math.max(SystemClock.elapsedRealtime(), last + 1);
		return last;
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof StateId && ((StateId) object).val == val;
	}

	@Override
	public int hashCode() {
		return (int) val ^ (int) (val >>> 32);
	}
}
