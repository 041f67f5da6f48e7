/*
 * URL behavior for links starting with the call scheme prefix. The URI is returned unchanged, any
 * telephone number already on the PhoneCallUri is preferred, and VIEW intents are marked
 * browsable.
 */
package jp.selrerex.common.url;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.helper.action.PhoneCallUri;

class CallUrlScheme implements UrlSchemeBehavior{
	public static String URLSCHEME = "st465call:";
	Uri baseUri = null;

	/**
	 * コンストラクタ.
	 * @param src 元となるURI
	 */
	public CallUrlScheme(Uri src) {
		baseUri = src;
	}

	@Override
	public String getTelNo(PhoneCallUri target){
		// A null or empty telno falls back to the URI host.
		return ((target.getTelno()!=null)&&(target.getTelno().length()>0))?
				target.getTelno():
				target.getUri().getHost();
	}

	@Override
	public Uri getUrl() {
		return baseUri;
	}
	@Override
	public void editLaunchIntent(Intent intent) {
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
		}
	}
}
