/*
 * Rewrites stored preference values under new keys: a context URI goes under a resource-defined
 * key, a shortcut node list moves from one URL's key to another's, and the business-chat default
 * and PIN move to a new host.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.StringUtil;

/**
 * プリファレンスのデータ構造等が変更された場合に
 *
 */
public class PreferenceMigrator {

	public static void migrateContextUri(SharedPreferences aPref, Context aContext, String aContextUri) {
		// Contexturiをセットする
		SharedPreferences.Editor editor = aPref.edit();
		editor.putString(aContext.getResources().getString(AppResources.StringRes.AppSharedPref_ContextUri), aContextUri);

		editor.commit();
	}

	public static void migrateShortcut(SharedPreferences aPref, String aContextUri,
			String aPersonalNumber, String aDestUrl, String aSrcUrl) {

		if (aContextUri == null || aPersonalNumber == null || aSrcUrl == null || aDestUrl == null)
			return;

		// Keys join four parts with underscores: context "c", number "123" and URL "s" give
		// "NodeList_c_123_s".
		String src = String.format("%s_%s_%s_%s", "NodeList", aContextUri, aPersonalNumber, aSrcUrl);
		String json = aPref.getString(src, null);
		// A missing source key yields null, so the destination is left untouched.
		if (json != null) {
			SharedPreferences.Editor editor = aPref.edit();
			// 移行
			String dest = String.format("%s_%s_%s_%s", "NodeList", aContextUri, aPersonalNumber, aDestUrl);
			editor.putString(dest, json);
			// 削除
			editor.remove(src);
			editor.commit();
		}
	}

	/**
	 *
	 * 通話時連携デフォルトと暗証番号を新しいホストの項目へ移行する
	 *
	 */
	public static void migrateURLInfo(SharedPreferences aPref, Context aContext,
			SelrerexApplication myApplication, String aProviderId, String aPersonalNumber, String aNewHost) {

		// 通話時連携デフォルト
		String old = BusinessChatDefaultUtil.getBusinessChatDefault(myApplication, aProviderId, aPersonalNumber);
		if (!StringUtil.isEmpty(old)) {
			// 項目の削除
			BusinessChatDefaultUtil.removeBusinessChatDefault(myApplication, aProviderId, aPersonalNumber);
			// 項目追加
			BusinessChatDefaultUtil.setBusinessChatDefault(myApplication, old, aNewHost, aProviderId, aPersonalNumber);
		}

		// 暗証番号
		String pin = PincodeUtil.getNewPincode(aContext, myApplication, aProviderId, aPersonalNumber);
		if (!StringUtil.isEmpty(pin)) {
			// 項目の削除
			PincodeUtil.removePincode(aContext, myApplication, aProviderId, aPersonalNumber);
		} else {
			// 暗証番号は、古い項目から取得
			pin = PincodeUtil.getOldPincode(aPref, aContext);
			if (!StringUtil.isEmpty(pin)) {
				// 項目の削除
				PincodeUtil.removeOldPincode(aPref);
			}
		}

		// With no PIN in either store, nothing is written for the new host.
		if (StringUtil.isEmpty(pin))
			return;

		// 項目追加
		PincodeUtil.setPincode(aContext, myApplication, pin, aNewHost, aProviderId, aPersonalNumber);
	}

}
