/*
 * The locale and time zone values are read from the JVM defaults on each call, and the server
 * character set is always "UTF-8". isJapanLocale is true only for exactly Locale.JAPAN.
 */
package jp.selrerex.common.helper;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 各種のデフォルト設定値を保持する
 *
 */
public final class DefaultSettings {

	public static Locale getDefaultLocale() {
		return Locale.getDefault();
	}

	public static TimeZone getDefaultTimezone() {
		return TimeZone.getDefault();
	}

	public static String getServerCharctorset() {
		return "UTF-8";
	}

	public static TimeZone getServerResoponseTimeZone() {
		return TimeZone.getDefault();
	}

	public static boolean isJapanLocale() {
		return Locale.JAPAN.equals(Locale.getDefault());
	}

}
