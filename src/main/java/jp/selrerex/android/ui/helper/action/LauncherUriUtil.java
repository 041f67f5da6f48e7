/*
 * Fills the placeholders of a service account's launch URL template, turns the result into a
 * PhoneCallUri and chooses the intent action used to launch it. createUrlInfo chains
 * convertLauncherUrl and replaceDynamics. getPrefixKey extracts the key whose value the caller
 * looks up and then passes back in as prefix.
 */
package jp.selrerex.android.ui.helper.action;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import jp.selrerex.common.url.UrlSchemeFactory;
import jp.selrerex.common.util.StringUtil;

/**
 * 電話発信時のユーティリティClass
 */
public class LauncherUriUtil {
	private static final String TAG = "LauncherUriUtil";

	public static String convertLauncherUrl(String url, String extno, String tel,
			String prefixKey, String prefix) {
		// The "#V:key#" placeholder is replaced only when a prefix value exists; otherwise it
		// stays in the URL. Example: url "x#V:pfx#y" with prefixKey "pfx" and prefix "0" gives
		// "x0y".
		if (prefix != null) {
			url = url.replace("#V:" + prefixKey + "#", prefix);
		}

		url = url.replaceAll("#TELNO#", jp.selrerex.android.ui.helper.action.StringUtil.getEncodeStr(tel));
		// Unlike the number, the extension placeholder is filled only for a non-empty extension,
		// so an empty one leaves "#EXTNO#" in place.
		if (!StringUtil.isEmpty(extno)) {
			url = url.replace("#EXTNO#", jp.selrerex.android.ui.helper.action.StringUtil.getEncodeStr(extno));
		}

		return url;
	}

	/**
	 * テル番号からPhoneCallUri(tel://xxx)を生成する
	 */
	public static PhoneCallUri createTelUri(String phoneNumber) {
		return new PhoneCallUri(Uri.parse("tel://" + phoneNumber), phoneNumber);
	}

	public static PhoneCallUri createUrlInfo(String url, String extno, String tel,
			String prefixKey, String prefix) {
		// A null template yields null, and so does a dynamics URI without a_scheme; callers treat
		// null as an entry with no usable URI.
		if (url == null) {
			return null;
		}
		// URL内の置換文字列を埋め込む
		String lUrl = convertLauncherUrl(url, extno, tel, prefixKey, prefix);
		Uri uri = replaceDynamics(Uri.parse(lUrl));
		if (uri == null) {
			return null;
		}
		return new PhoneCallUri(uri, tel);
	}

	public static String getDialNum(PhoneCallUri urlInfo) {
		// The behavior chosen for the base URI extracts the number that the confirmation dialog
		// shows.
		return UrlSchemeFactory.getURLSchemeBehavior(urlInfo.getBaseUri()).getTelNo(urlInfo);
	}

	/**
	 * dynamicsスキームのURIを、a_schemeで指定されたAndroidスキームに変換する。
	 */
	public static Uri replaceDynamics(Uri uri) {
		Log.d(TAG, "uri=" + uri);
		if (!"dynamics".equals(uri.getScheme())) {
			return uri;
		}

		String android_scheme = uri.getQueryParameter("a_scheme");
		if (StringUtil.isEmpty(android_scheme)) {
			Log.i(TAG, " Not found android_scheme");
			return null;
		}

		String replace = uri.toString();
		replace = replace.replaceFirst("dynamics://", android_scheme + "://");

		Log.d(TAG, "replace=" + replace);
		return Uri.parse(replace);
	}

	public static Uri telSchemeFilter(Uri uri) {
		//uri側(相手側)が"tel://"にしているパターンを標準的に仕様変更する
		return Uri.parse(uri.toString().replace("tel://", "tel:"));
	}

	public static String getPhoneIntentAction(PhoneCallUri phoneCallUri) {
		phoneCallUri.toString();

		String intentAction = null;

		// Android's getQueryParameter throws for opaque URIs such as "tel:123", so the parameter
		// is read only from hierarchical ones.
		if (phoneCallUri.getBaseUri() != null && phoneCallUri.getBaseUri().isHierarchical()) {
			//スキームのクエリに“a_ia=android.intent.action.VIEW”のような項目がある場合そのアクションを使う
			intentAction = phoneCallUri.getBaseUri().getQueryParameter("a_ia");
		}

		// Without an a_ia parameter, the scheme of the converted URI decides: "tel" gives
		// ACTION_CALL and any other scheme gives ACTION_VIEW.
		if (StringUtil.isEmpty(intentAction)) {
			if ("tel".equals(phoneCallUri.getUri().getScheme())) {
				intentAction = Intent.ACTION_CALL;
			} else {
				intentAction = Intent.ACTION_VIEW;
			}
		}

		Log.d(TAG, "getPhoneIntentAction=" + intentAction);
		return intentAction;
	}

	/**
	 * URLスキーム内に#V:のキーがあれば#V:から次の#までを切り出し、さらに：コロンで分割して２つ目をキーとして返す
	 */
	public static String getPrefixKey(String url) {
		if (url == null) {
			return null;
		}
		int pos = url.indexOf("#V:");
		if (pos > 0) {
			try {
				int pos2 = url.indexOf("#", pos + 1);
				String vstr = url.substring(pos + 1, pos2);
				String[] splits = vstr.split(":");
				return splits[1];//2つ目をキーとして返す
			} catch (Exception e) {
			}
		}
		return null;
	}

}
