/*
 * Shows a pushed title and message either as a centred long toast or as a screen closed by its
 * button. The boolean extra "toastMode" chooses the form, and missing "title" or "message" extras
 * become empty strings.
 */
package jp.selrerex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import jp.selrerex.android.resource.AppResources.IdRes;
import jp.selrerex.android.resource.AppResources.LayoutRes;

/**
 * GCMアラートダイアログクラス<br>
 */

public class GcmDialogActivity extends Activity {
	/**
	 * The button's only action is to close the activity.
	 */
	View.OnClickListener btnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/*--------------------------------
	 *  protected or private
	 *---------------------------------*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();

		// In toast mode, the toast is shown and the activity finishes at once without setting a
		// layout.
		if (this.isToastMode(intent)) {
			Toast toast = Toast.makeText(this, this.getMessage(intent), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);

			toast.show();
			this.finish();
			return;
		}

		setContentView(LayoutRes.gcm_dialog);
		((TextView)findViewById(IdRes.label)).setText(getTitle(intent));
		((TextView)findViewById(IdRes.message)).setText(getMessage(intent));
		((Button)findViewById(IdRes.button)).setOnClickListener(btnClickListener);
	}

	/*--------------------------------
	 * null処理
	 *---------------------------------*/
	private String getTitle(Intent intent) {
		// Null extras become "", so setText always receives a string.
		return intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title");
	}

	private String getMessage(Intent intent) {
		return intent.getStringExtra("message") == null ? "" : intent.getStringExtra("message");
	}

	/**
	 * Defaults to false, so the dialog form is used unless the sender set the flag.
	 */
	private boolean isToastMode(Intent intent) {
		return intent.getBooleanExtra("toastMode", false);
	}
}
