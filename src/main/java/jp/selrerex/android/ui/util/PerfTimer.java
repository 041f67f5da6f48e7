/*
 * Static logging helpers under one tag. start returns a wall-clock time, and end logs the
 * milliseconds elapsed since then. Each message is prefixed with the calling class's simple name
 * and method, found by walking the stack.
 */
package jp.selrerex.android.ui.util;

import android.util.Log;

/**
 * 処理時間の計測とログ出力
 */
public class PerfTimer {
	private static final String TAG = "PerfTimer";

	protected PerfTimer() {
	}

	/**
	 * 計測を開始する
	 *
	 * @return 開始時刻（ミリ秒）
	 */
	public static long start() {
		return System.currentTimeMillis();
	}

	/**
	 * 計測を終了し、経過時間を出力する
	 *
	 * @param startTime start()の戻り値
	 */
	public static void end(long startTime) {
		// The message, including the stack walk, is built only when the tag is loggable at DEBUG.
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			// Uses wall-clock time, so a clock change between start and end skews the figure or
			// makes it negative.
			Log.d(TAG, caller() + " " + (System.currentTimeMillis() - startTime) + "ms");
		}
	}

	public static void debug(String format, Object... args) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, caller() + " " + format(format, args));
		}
	}

	/**
	 * Warnings and errors skip the loggable check and are always passed to Log.
	 */
	public static void warm(String format, Object... args) {
		Log.w(TAG, caller() + " " + format(format, args));
	}

	public static void warm(Throwable t) {
		Log.w(TAG, caller(), t);
	}

	public static void err(Throwable t) {
		Log.e(TAG, caller(), t);
	}

	private static String format(String format, Object... args) {
		// With no arguments the text is used as it stands, so a stray % cannot make String.format
		// throw. A null format becomes "null".
		return (args == null || args.length == 0) ? String.valueOf(format) : String.format(format, args);
	}

	private static String caller() {
		// The first frame whose class is neither PerfTimer nor Logger is taken as the caller. For
		// example, class a.b.Foo and method bar give "Foo#bar".
		StackTraceElement[] st = new Throwable().getStackTrace();
		for (StackTraceElement e : st) {
			String c = e.getClassName();
			if (!c.equals(PerfTimer.class.getName()) && !c.equals(Logger.class.getName())) {
				return c.substring(c.lastIndexOf('.') + 1) + "#" + e.getMethodName();
			}
		}
		// Reached only if every frame belongs to those two classes.
		return "";
	}
}
