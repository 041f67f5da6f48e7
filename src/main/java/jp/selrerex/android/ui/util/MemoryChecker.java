/*
 * Throws a UiException carrying the caller's id when the system's available memory minus its
 * low-memory threshold is smaller than the requested byte count.
 */
package jp.selrerex.android.ui.util;

import android.app.ActivityManager;

import jp.selrerex.android.ui.exception.UiException;

public class MemoryChecker {
	/**
	 * 指定サイズ分の空き領域があるか確認します。
	 *
	 *
	 * @param am
	 * @param useBytes
	 * @throws UiException
	 */
	public static void checkFreeMemorySpace(ActivityManager am,
			long useBytes, final int eid) throws UiException {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        long threshold = info.threshold;
		long availbleBytes = info.availMem;
		Logger.debug("avail: %d threshold: %d", availbleBytes, threshold);
		// With 500 MB available and a 100 MB threshold, 400 MB is free, so asking for 450 MB
		// throws.
		long freeSize = availbleBytes - threshold;
		Logger.debug("free: %d use: %d", freeSize, useBytes);
		if (freeSize < useBytes)
			throw new UiException(eid);
	}
}
