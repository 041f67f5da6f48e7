package jp.selrerex.common.task;

import android.os.SystemClock;

public class StateId {
	private final long val;

	/**
	 * Uptime in milliseconds is the identity, so two ids made in the same millisecond are equal.
	 */
	StateId() {
		this.val = SystemClock.elapsedRealtime();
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
