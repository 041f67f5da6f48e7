/*
 * Fallback URL behavior. The telephone number is always the URI host, the query is stripped from
 * the URL, and VIEW intents are marked browsable.
 */
package jp.selrerex.common.url;

import android.content.Intent;
import android.net.Uri;

import jp.selrerex.android.ui.helper.action.PhoneCallUri;

class DefaultUrlScheme implements UrlSchemeBehavior{
	Uri baseUri = null;

	/**
	 * コンストラクタ.
	 * @param src 元となるURI
	 */
	public DefaultUrlScheme(Uri src) {
		baseUri = src;
	}

	@Override
	public String getTelNo(PhoneCallUri target){
		return target.getUri().getHost();
	}
	@Override
	public Uri getUrl(){
		final int i = baseUri.toString().indexOf("?");
		final boolean idxFlg = (i > 0);
		return (idxFlg) ? Uri.parse(baseUri.toString().substring(0, i)) : baseUri;
	}
	@Override
	public void editLaunchIntent(Intent intent) {
		if(Intent.ACTION_VIEW.equals(intent.getAction())){
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
		}
	}
}
