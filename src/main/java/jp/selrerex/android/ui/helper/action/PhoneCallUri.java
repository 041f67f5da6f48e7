/*
 * Pairs the URI parsed from a launch template with the URI that the matching UrlSchemeFactory
 * behavior derives from it, plus the dialed number. The base URI serves the a_ia lookup and the
 * scheme behavior, while the derived URI goes into the intent.
 */
package jp.selrerex.android.ui.helper.action;

import android.net.Uri;

import jp.selrerex.common.url.UrlSchemeFactory;

public class PhoneCallUri {
	private Uri baseUri = null;
	private Uri uri = null;

	String telno = null;
	String prefix = null;

	public PhoneCallUri(Uri uri, String telno) {
		super();
		this.baseUri = uri;

		// The derived form comes from the behavior chosen for the base URI and is computed once,
		// here.
		this.uri = UrlSchemeFactory.getURLSchemeBehavior(uri).getUrl();
		this.telno = telno;
	}

	public Uri getBaseUri() {
		return baseUri;
	}

	public String getTelno() {
		return telno;
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public String toString() {
		return "LauncherUri{" +
				"baseUri=" + baseUri +
				", uri=" + uri +
				", telno='" + telno + '\'' +
				'}';
	}
}
