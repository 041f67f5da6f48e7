/*
 * Process-wide singleton over the default shared preferences that stores the app version and the
 * FCM registration ID as strings.
 */
package jp.selrerex.android.ui.preference;

import android.content.Context;

/**
 * 設定(アプリ共通)
 */
public final class AppPreferences extends PreferenceStore {
	/** アプリバージョン */
	private static final String AppSharedPref_FcmAppVersion  = "AppSharedPref_FcmAppVersion";

	/** FCM登録ID */
	private static final String AppSharedPref_FcmRegId = "AppSharedPref_FcmRegId";

	// UCサービス状態フラグ
	private static final String AppSharedPref_UcServiceEnableFlg = "AppSharedPref_UcServiceEnableFlg";

	/** Singleton */
	private static AppPreferences instance;

	/** Constructor */
	private AppPreferences(Context context) {
		super(context);
	}

	//
	// methods
	//
	/** インスタンス生成 */
	public static AppPreferences createInstance(Context context) {
		// Only the first call builds the instance; later calls ignore their context and return the
		// existing one.
		if (instance == null) {
			instance = new AppPreferences(context);
		}
		return instance;
	}
	
	/** インスタンス取得 */
	public static AppPreferences getInstance() {
		// Returns null until createInstance has run.
		return instance;
	}

	/** 保存したバージョンを取得 */
	public final String getAppVersion() {
		// Returns null when no value has been saved under the key; getRegistorationID behaves the
		// same way.
		return getStringValue(AppSharedPref_FcmAppVersion, null);
	}

	/** FCMのRegistrationID値を取得 */
	public final String getRegistorationID() {
		return getStringValue(AppSharedPref_FcmRegId, null);
	}

	/** バージョンを保存 */
	public final void setAppVersion(String val) {
		setStringValue(AppSharedPref_FcmAppVersion, val);
	}

	/** FCMのRegistrationID値を保存 */
	public final void setRegistorationID(String val) {
		setStringValue(AppSharedPref_FcmRegId, val);
	}

}
