/*
 * Shows the widget's stored phone entries in a list and starts an intent when an entry with a
 * number is tapped. onCreate reads whether the screen was opened from the login screen, which
 * decides whether the inherited login check runs, and then loads WidgetStorage data into a
 * PhoneListAdapter. The click handler builds a PhoneCallUri from the item's URL and number and
 * starts an intent with the action LauncherUriUtil chooses for it.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.action.LauncherUriUtil;
import jp.selrerex.android.ui.helper.action.PhoneCallUri;
import jp.selrerex.common.data.widget.WidgetItem;
import jp.selrerex.common.data.widget.WidgetStorage;
import jp.selrerex.common.util.StringUtil;

public class PickupActivity extends TimerBaseActivity {

	private static final String FROM_LOGIN_ACTIVITY = "FROM_LOGIN_ACTIVITY";

	private boolean fromLoginActivity;
	private ListView listView;
	private PhoneListAdapter adapterCall;
	private List<WidgetItem> widgetModelList;

	/**
	 * Launch helper; the flag travels as an intent extra and is read back in handleIntent.
	 */
	public static void start(Context context, boolean fromLoginActivity) {
		final boolean from = fromLoginActivity;
		Intent intent = new Intent(context, PickupActivity.class);
		intent.putExtra(FROM_LOGIN_ACTIVITY, from);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.LayoutRes.new_app_widget);

		handleIntent();
		bindView();
	}

	private void bindView() {
		listView = (ListView) findViewById(AppResources.IdRes.listview);
		WidgetStorage storage = new WidgetStorage(this);
		widgetModelList = storage.getDataForWidget();
		adapterCall = new PhoneListAdapter(this,
				AppResources.LayoutRes.phone_panel,
				widgetModelList);
		listView.setAdapter(adapterCall);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes widgetModelList directly, so list rows must map one-to-one onto the
				// list, with no header rows.
				WidgetItem item = widgetModelList.get(position);
				// Tapping an item without a number does nothing.
				if (!StringUtil.isEmpty(item.getNumber())) {
					PhoneCallUri phoneCall = LauncherUriUtil.createUrlInfo(item.getUrl(),
							null, item.getNumber(),
							LauncherUriUtil.getPrefixKey(item.getUrl()),
							item.getNumber());
					// When no PhoneCallUri can be built, no intent is started.
					if (phoneCall != null) {
						String action = LauncherUriUtil.getPhoneIntentAction(phoneCall);
						Uri uri = phoneCall.getUri();
						if (phoneCall.getBaseUri().toString().contains("tel://")) {
							uri = LauncherUriUtil.telSchemeFilter(phoneCall.getUri());
						}
						Intent callIntent = new Intent(action, uri);
						// VIEW intents get the BROWSABLE category, so only apps that accept
						// browsable links can handle them.
						if ("android.intent.action.VIEW".equals(callIntent.getAction())) {
							callIntent.addCategory("android.intent.category.BROWSABLE");
						}
						startActivity(callIntent);
					}
				}
			}
		});
	}

	@Override
	protected void checkLogin() {
		// When launched from the login screen the login check is skipped; otherwise the
		// TimerBaseActivity check runs.
		if (!fromLoginActivity) super.checkLogin();
	}

	private void handleIntent() {
		if (getIntent() == null) return;
		// Without the extra the flag stays false and the login check runs; the default of true
		// applies only when the extra exists but is not a boolean.
		if (getIntent().hasExtra(FROM_LOGIN_ACTIVITY)) {
			fromLoginActivity = getIntent().getBooleanExtra(FROM_LOGIN_ACTIVITY, true);
		}
	}

}
