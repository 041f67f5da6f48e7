/*
 * Classifies how the app was launched by comparing the application's launch flag with fixed
 * values, and gives a top-page URL only for the two browser launch kinds. Every method reads the
 * flag again on each call, so results follow whatever the application object holds at that moment.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.android.ui.SelrerexApplication;

public class BrowserLaunchUtil {

	/**
	 * モコナビトップへのURLを取得する。
	 * 外部のブラウザからモコナビアプリを起動した場合のみ、モコナビTopページのURLを返却する。
	 * それ以外のユースケースでモコナビアプリ起動の場合は null を返却する
	 * @return URL
	 */
	public static String getMCTopPageUrl(SelrerexApplication aMyApplication) {
		// Both browser launch kinds return the same URL; any other flag value gives null.
		if (isLaunchFromStandardBrowser(aMyApplication)) {
			return "http://192.168.0.46/~admin/";
		} else if (isLaunchFromScureBrowser(aMyApplication)) {
			return "http://192.168.0.46/~admin/";
		}

		return null;
	}

	/**
	 * 外部のブラウザからモコナビアプリを起動したか否かを取得する
	 * @return 真偽値
	 */
	public static boolean isLaunchFromBrowser(SelrerexApplication aMyApplication) {
		return isLaunchFromStandardBrowser(aMyApplication)
				|| isLaunchFromScureBrowser(aMyApplication);
	}

	/**
	 * セキュアブラウザから起動された場合
	 * @return 真偽値
	 */
	public static boolean isLaunchFromScureBrowser(SelrerexApplication aMyApplication) {
		if (aMyApplication.getLaunchFlag() == 10)
			return true;

		return false;
	}

	/**
	 * 標準ブラウザから起動された場合
	 * @return 真偽値
	 */
	public static boolean isLaunchFromStandardBrowser(SelrerexApplication aMyApplication) {

		if (aMyApplication.getLaunchFlag() == 2)
			return true;

		return false;
	}

}
