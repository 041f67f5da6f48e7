/*
 * URL behavior for links starting with the extplusc prefix. The URI is returned unchanged, and any
 * telephone number on the PhoneCallUri is preferred over the host.
 */
package jp.selrerex.common.url;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.helper.action.PhoneCallUri;

class ExtPlusCUrlScheme implements UrlSchemeBehavior{
	public static String URLSCHEME = "extplusc://";
	Uri baseUri = null;

	/**
	 * コンストラクタ.
	 * @param src 元となるURI
	 */
	public ExtPlusCUrlScheme(Uri src) {
		baseUri = src;
	}

	@Override
	public String getTelNo(PhoneCallUri target){
		return ((target.getTelno()!=null)&&(target.getTelno().length()>0))?
				target.getTelno():
				target.getUri().getHost();
	}

	@Override
	public Uri getUrl() {
		return baseUri;
	}

	/**
	 * Left empty, so launch intents for this scheme get no browsable category, unlike the other
	 * two behaviors.
	 */
	@Override
	public void editLaunchIntent(Intent intent) {
	}
}
