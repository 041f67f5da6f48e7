/*
 * Shows text passed in the intent inside a web view: the base class gets the layout, the web view
 * found in it, and the body from the Mail_Body extra.
 */
package jp.selrerex.android.ui;

import android.os.Bundle;
import android.webkit.WebView;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.android.ui.util.PerfTimer;

public class LinkifyTextViewActivity extends BaseLinkifyViewActivity {

	public static final String BODY_KEY = "Mail_Body";
	public static final String PROVIDERNO_KEY = "ProviderNo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long l = PerfTimer.start();

		super.onCreate(savedInstanceState);

		PerfTimer.end(l);
	}

	@Override
	protected int getContentViewId() {
		return AppResources.LayoutRes.linkytextview;
	}

	@Override
	protected WebView getWebView() {
		return (WebView) findViewById(AppResources.IdRes.LinkyfyTextView_Body);
	}

	@Override
	protected String getBody() {
		// Returns null when the starting intent carries no body extra.
		return getIntent().getStringExtra(BODY_KEY);
	}
}
