/*
 * Launches one confirmation screen for result and remaps its result code using the screens seen in
 * the meantime. start tries a directly startable biometric screen first, then an action-based
 * confirm intent, registers the foreground receiver, launches and notes the time.
 * getResultCodeByBiometrics then remaps the returned code, and stop unregisters the receiver. The
 * static status allows only one authentication across all instances until stop runs.
 */
package jp.selrerex.android.ui.helper.touchid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class TouchIdConfirm {

	/** 機能のサポート状態 */
	public static final String SUPPORTED_TERMINAL = "0";

	/** 機能の未サポート状態 */
	public static final String UNSUPPORTED_TERMINAL = "1";

	/** 機能のサポート状態が不定（上記以外の場合） */
	public static final String UNSPECIFIED = "2";
	
	/** 取得した生体認証情報が有効な機能のサポート状態が不定（上記以外の場合） */
	public static final String UNKNOWN = "3";
	
	/** 取得した生体認証情報が無効な機能のサポート状態（上記以外の場合） */
	public static final String UNAVAILABLE_BIOMETRICS_SETTING = "4";
	
	public static final String SUCCESS = "0"; 
	public static final String CANCEL = "1";
	public static final String LOGIN = "0";
	public static final String APPLOCK = "1"; 
	
	public static final int REQUEST_CODE_PINCODE_TOUCHID_FUJITSU = 22;
	
	public static final int RESULT_CONFIRMLOCK_OK = Activity.RESULT_OK;
	public static final int RESULT_CONFIRMLOCK_CANCELD = Activity.RESULT_CANCELED;
	public static final int RESULT_CONFIRMLOCK_FORBIDDEN = Activity.RESULT_FIRST_USER + 10001;
	public static final int RESULT_CONFIRMLOCK_UNSUPPORTED = 30001;
	public static final int RESULT_CONFIRMLOCK_UNSPECIFIED = 20001;
	public static final int RESULT_CONFIRMLOCK_UNAVAILABLE_BIOMETRICS_SETTING = 40001;
	
	private static boolean notBiometric = false;
	public static boolean isNotBiometric() {
		return notBiometric;
	}
	
	public static void setNotBiometric(boolean notBiometrics) {
		notBiometric = notBiometrics;
	}
	
	private static final List<ConfirmType> PREFERRED_BIOMETRICS_TYPES = Collections.unmodifiableList(Arrays.asList(
				ConfirmType.IRIS, ConfirmType.FINGERPRINT));

	private static final long INTERVAL_FOR_DETECTING_LAUNCH_ERROR = 500;
	
	private final String TAG = getClass().getSimpleName();
	
	private static final int STATUS_STOPPED = 0;
	private static final int STATUS_AUTHENTICATING = 1;
	
	private static int status = STATUS_STOPPED;
	private boolean started = false;
	
	private FujitsuConfirmHelper.ForegroundChangeReceiver mReceiver;
	private Boolean errorByBiometricsSettingDetected;
	private long startTime;
	
	private Intent createUnofficialIntent(PackageManager pm) {
		
		Intent intent = null;
		// IRIS always yields null from createIntentForStartActivity, so the result is a
		// FINGERPRINT intent or null.
		for (ConfirmType type : PREFERRED_BIOMETRICS_TYPES) {
			Intent tmp = FujitsuConfirmHelper.createIntentForStartActivity(type);
			if (isValidIntentForActivity(tmp, pm)) {
				intent = tmp;
				break;
			}
		}
		return intent;
	}
	
	private Intent createOfficialIntent(PackageManager pm) {
		
		Intent intent = new Intent("com.fujitsu.mobilephone.confirmlock.ACTION_CONFIRMLOCK_START");
		if (!isValidIntentForActivity(intent, pm)) {
			intent = null;
		}
		return intent;
	}
	
	/**
	 * True only for a non-empty subset of {IRIS, FINGERPRINT}: {FINGERPRINT} passes, {FINGERPRINT,
	 * PASSWORD} fails.
	 */
	private static boolean isBiometrics(EnumSet<ConfirmType> confirmTypes) {
		return confirmTypes != null && confirmTypes.size() != 0
				&& EnumSet.copyOf(PREFERRED_BIOMETRICS_TYPES).containsAll(confirmTypes);
		
	}
	
	private boolean isUnavailableBiometricsSettingDetected() {
		
		// Computed once per start and then cached. start resets it to null and a failed launch
		// sets it to false. Example: launched at 10000 ms and checked at 10300 ms gives 300 < 500,
		// so true.
		if (errorByBiometricsSettingDetected == null) {
			errorByBiometricsSettingDetected =
					(SystemClock.elapsedRealtime() - startTime) < INTERVAL_FOR_DETECTING_LAUNCH_ERROR;	
		}
		return (boolean) errorByBiometricsSettingDetected;
	}
	
	private static boolean isUnsupported(EnumSet<ConfirmType> confirmTypes) {
		
		return confirmTypes == null || confirmTypes.size() == 0
					|| confirmTypes.contains(ConfirmType.CONFIRM_BASE)
					|| confirmTypes.contains(ConfirmType.UNKNOWN);
	}
	
	private static boolean isValidIntentForActivity(Intent intent, PackageManager pm) {
		
		if (intent == null || pm == null) {
			return false;
		}
		
		// The intent must resolve to an exported activity; a required permission is only logged.
		ActivityInfo info = intent.resolveActivityInfo(pm, intent.getFlags());
		if (info == null) {
			return false;
		}
		
		if (!info.exported) {
			return false;
		}
		
		if (info.permission != null) {
			Log.d("mocodebug", "activityInfo has permission '" + info.permission + "'");
		}
		
		return true;
	}
	
	public int getResultCodeByBiometrics(int defaultResultCode) {
		int ret = defaultResultCode;
		notBiometric = false;
		EnumSet<ConfirmType> usedConfirmTypes = getUsedConfirmTypes();
		Log.d(TAG, "usedConfirmTypes: " + usedConfirmTypes);
		
		// A FORBIDDEN result becomes a cancel and sets notBiometric; notBiometric is cleared on
		// every call.
		if(ret == RESULT_CONFIRMLOCK_FORBIDDEN) {
			ret = RESULT_CONFIRMLOCK_CANCELD;
			
			notBiometric = true;
			return ret;
		}
		
		if (isBiometrics(usedConfirmTypes)) {
			
			// A biometric screen that cancels within 500 ms of launch is reported as unusable
			// biometric settings.
			if (ret == RESULT_CONFIRMLOCK_CANCELD && isUnavailableBiometricsSettingDetected()) {
				ret = RESULT_CONFIRMLOCK_UNAVAILABLE_BIOMETRICS_SETTING;
			}
		} else {
			
			// Success through a non-biometric screen becomes a cancel, or UNSUPPORTED after a
			// launch with unsupported types: OK with {PASSWORD} gives CANCELED, OK with {UNKNOWN}
			// gives 30001.
			if (ret == RESULT_CONFIRMLOCK_OK) {
				ret = RESULT_CONFIRMLOCK_CANCELD;
				if (started 
						&& isUnsupported(usedConfirmTypes)) {
					ret = RESULT_CONFIRMLOCK_UNSUPPORTED;
				}
			}
		}

		return ret;
		
	}
	
	public EnumSet<ConfirmType> getUsedConfirmTypes() {
		
		// With no receiver (before start, after stop, or when registration failed) the empty set
		// counts as unsupported.
		if (mReceiver == null) {
			Log.w(TAG, "error ForegroundChangeReceiver missing. started="+started);
			return EnumSet.noneOf(ConfirmType.class);
		}
		return mReceiver.getLastTypes();
	}

	public int start(Activity activity, int requestCode) {
		
		Log.d(TAG, "confirm " + activity.getClass().getSimpleName() + "startActivity, req=" + requestCode);
		
		// Returns 1 while a start is outstanding, since only stop resets status.
		if (status == STATUS_AUTHENTICATING) {
			return 1;
		}
		status = STATUS_AUTHENTICATING;
		
		Intent intent = null;
        PackageManager pm = activity.getPackageManager(); 
		for (int i = 0; i < 2; ++i) {
			
			Intent tmpIntent = null;
			switch(i) {
			case 0:
				tmpIntent = createUnofficialIntent(pm);
				break;
			case 1:
				tmpIntent = createOfficialIntent(pm);
				break;
			}
			
			if (tmpIntent != null) {
				intent = tmpIntent;
				break;
			}
		}

		if (intent == null) {
			stop(activity);
			return -1;
		}
		
		errorByBiometricsSettingDetected = null;
		// The receiver is registered before launch so that the confirm screen's own broadcast is
		// caught.
		mReceiver = FujitsuConfirmHelper.registerReceiver(activity);

		try {
			activity.startActivityForResult(intent, requestCode);
			started = true;
			// The 500 ms unavailable-settings check measures from this time.
			startTime = SystemClock.elapsedRealtime();
		} catch (ActivityNotFoundException | SecurityException e) {
			Log.d(TAG, "startActivity failed. " + e.getClass().getSimpleName() + " occurred");
			errorByBiometricsSettingDetected = false;
			stop(activity);
			return -1;
		}
		
		return 0;
	}

	public void stop(Activity activity) {
		
		if (mReceiver != null) {
			// Pass the same activity given to start, because the receiver was registered on it.
			activity.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		status = STATUS_STOPPED;
	}
}
