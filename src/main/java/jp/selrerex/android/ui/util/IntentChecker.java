/*
 * Checks whether an intent resolves to an activity that another app may start, accepting only an
 * exported match, and builds a get-content intent for a MIME type to ask whether any
 * openable-content picker exists.
 */
package jp.selrerex.android.ui.util;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class IntentChecker {
	private static Intent createSampleIntenGetContent(String mime) {
		return new Intent().setType(mime)
				.setAction(Intent.ACTION_GET_CONTENT)
				.addCategory(Intent.CATEGORY_OPENABLE);
	}

	public static boolean isValidIntentForActivity(Intent intent,
			PackageManager packageManager) {
		if (intent==null || packageManager==null)
			return false;
		ActivityInfo activityInfo = intent.resolveActivityInfo(packageManager,
				intent.getFlags());
		// An activity that is not exported counts as unusable.
		if (activityInfo != null && activityInfo.exported) {
			// A required permission is only logged; it does not change the result.
			if (activityInfo.permission != null)
				Logger.debug("mocodebug activityInfo has permission '%s",
						activityInfo.permission + "'");
			return true;
		} else {
			return false;
		}
	}

	public static boolean isValidIntentForActivityWithType(String mime,
			PackageManager packageManager) {
		return isValidIntentForActivity(createSampleIntenGetContent(mime),
				packageManager);
	}
}
