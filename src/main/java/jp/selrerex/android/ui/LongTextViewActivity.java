/*
 * Shows a title and a long text taken from the intent's TitleString and ContentString extras.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.resources.AppResources;
import jp.selrerex.common.util.StringUtil;

public class LongTextViewActivity extends TimerBaseActivity {

	public static final String TITLE_KEY = "TitleString";
	public static final String CONTENT_KEY = "ContentString";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(AppResources.LayoutRes.longtextview);

		final TextView title = (TextView)findViewById(AppResources.IdRes.LongTextView_Title);
		final TextView content = (TextView)findViewById(AppResources.IdRes.LongTextView_Content);

		final Intent intent = getIntent();
		final String spannedTitle = intent.getStringExtra(TITLE_KEY);
		final String spannedContent = intent.getStringExtra(CONTENT_KEY);

		// When StringUtil.isEmpty reports the title empty, the title view is set to GONE so it
		// takes no space; the content is set from its extra regardless.
		if (StringUtil.isEmpty(spannedTitle)) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(spannedTitle);
		}

		content.setText(spannedContent);
	}
}
