/*
 * Carries a Google Play Services status code and turns it into the library's error dialog for an
 * activity.
 */
package jp.selrerex.android.ui.helper.gcm;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * google play サービスが端末上で問題を起こしている場合に投げる例外。
 * 
 */
public class PlayServicesResolutionException extends Throwable {

	/**
	 * Request code passed to getErrorDialog; the activity receives the dialog's result under this
	 * code.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private static final long serialVersionUID = 1L;

	/**
	 * Status code from the availability check, set once by the constructor.
	 */
	private final int resultCode;

	public PlayServicesResolutionException(int code, String s) {
		super(s);
		resultCode = code;
	}

	public Dialog getDialog(Activity context) {
		return GooglePlayServicesUtil.getErrorDialog(this.resultCode,
				context, PLAY_SERVICES_RESOLUTION_REQUEST);
	}

}
