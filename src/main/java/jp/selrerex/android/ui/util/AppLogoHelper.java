/*
 * Looks up the running application's login logo by resource id and reads the debuggable bit from
 * the app's ApplicationInfo flags.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * ログイン画面のロゴとアプリのデバッグ可否
 */
public final class AppLogoHelper {
	private AppLogoHelper() {
	}

	/**
	 * @return the application's login logo, or null when it has none
	 */
	public static Drawable getApplicationLogo(Context context, SelrerexApplication application) {
		int id = application.getAppLogoResourceId();
		// A resource id of 0 is never valid, so it stands for no logo here and avoids a lookup
		// failure.
		return id == 0 ? null : context.getResources().getDrawable(id);
	}

	public static boolean isDebuggable(Context context) {
		// Only the FLAG_DEBUGGABLE bit is tested; the other flags are ignored.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
}
