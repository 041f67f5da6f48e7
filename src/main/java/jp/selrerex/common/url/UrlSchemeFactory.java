/*
 * Picks a UrlSchemeBehavior by the text prefix of the URI, defaulting to DefaultUrlScheme.
 */
package jp.selrerex.common.url;

import android.net.Uri;

public class UrlSchemeFactory {
	/**
	 * URLschemeに応じたURLschemeBehaviorオブジェクトを取得.
	 * @param src 元となるURI
	 * @return URLschemeBehaviorオブジェクト
	 */
	public static UrlSchemeBehavior getURLSchemeBehavior(Uri src){
		// A null Uri is passed on as a null string.
		return getURLSchemeBehavior((src==null)?null:src.toString());
	}
	/**
	 * URLschemeに応じたURLschemeBehaviorオブジェクトを取得.
	 * @param src 元となるURI
	 * @return URLschemeBehaviorオブジェクト
	 */
	public static UrlSchemeBehavior getURLSchemeBehavior(String src){
		
		if (src==null)return new DefaultUrlScheme(Uri.parse(src));
		// startsWith is case-sensitive and the prefixes are tested in order. Anything matching
		// neither falls through to the default.
		if (src.startsWith(ExtPlusCUrlScheme.URLSCHEME))return new ExtPlusCUrlScheme(Uri.parse(src));
		if (src.startsWith(CallUrlScheme.URLSCHEME))return new CallUrlScheme(Uri.parse(src));
		
		return new DefaultUrlScheme(Uri.parse(src));
	}
}
