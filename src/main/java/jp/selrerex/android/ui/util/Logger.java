/*
 * PerfTimer's caller lookup skips this class's frames too, so log lines still name the real
 * caller.
 */
package jp.selrerex.android.ui.util;

/**
 * PerfTimerの別名
 */
public final class Logger extends PerfTimer {
	private Logger() {
	}
}
