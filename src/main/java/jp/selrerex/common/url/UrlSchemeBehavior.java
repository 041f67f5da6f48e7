package jp.selrerex.common.url;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.helper.action.PhoneCallUri;

/**
 * One implementation per URL scheme; UrlSchemeFactory picks it by the string's prefix.
 */
public interface UrlSchemeBehavior {
	/**
	 * URLschmeを取得.
	 * @return URLscheme
	 */
	public Uri getUrl();
	
	/**
	 * URLschemeから電話番号を取り出す.
	 * @return 電話番号
	 */
	public String getTelNo(PhoneCallUri target);
	
	/**
	 * URLscheme起動用Intentの編集.
	 * @param intent 編集対象のIntent
	 */
	public void editLaunchIntent(Intent intent);
}
