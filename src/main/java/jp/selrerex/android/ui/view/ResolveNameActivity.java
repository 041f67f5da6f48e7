/*
 * Shows an overlay screen for an incoming number while the caller's name is looked up in the
 * background. start passes the number and a display flag. onCreate sets up a window that takes no
 * focus or touches and runs execute. With the flag set, the screen shows the number with a
 * placeholder name and starts a 10-second close timer. When CallerNameTask finishes, it stores the
 * name and message id, and the screen then shows the name or closes if none was found. Without the
 * flag, the lookup still runs and fills messageID, but nothing is displayed.
 */
package jp.selrerex.android.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.util.IncomingCall;
import jp.selrerex.common.data.contact.ContactInfo;
import jp.selrerex.common.util.StringUtil;

public class ResolveNameActivity extends Activity {

	private static final String TAG = ResolveNameActivity.class.getSimpleName();

	private static final String BUNDLE_DISPLAY_TOAST = "bundle_display_toast";
	private static final String BUNDLE_NUMBER = "bundle_number";

	private String phoneNumber;
	private String resolveName;
	/**
	 * Shared across instances; each finished lookup overwrites it with the contact's message id or
	 * null.
	 */
	public static String messageID;

	private TextView titleView, numberView, nameView;
	private ImageView iconView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These flags let touches and focus pass to the windows behind this one.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		setContentView(AppResources.LayoutRes.activity_resolve_name);
		// ウィンドウサイズ指定
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		phoneNumber = getIntent().getStringExtra(BUNDLE_NUMBER);
		final boolean displayFlag = getIntent().getBooleanExtra(BUNDLE_DISPLAY_TOAST, false);

		titleView = (TextView)findViewById(AppResources.IdRes.title);
		iconView = (ImageView)findViewById(AppResources.IdRes.icon);
		numberView = (TextView)findViewById(AppResources.IdRes.phoneNumber);
		nameView = (TextView)findViewById(AppResources.IdRes.displayName);

		execute(displayFlag);
	}

	@Override
	public void onAttachedToWindow() {
		// Added once the window is attached, so the screen can appear over the keyguard and turn
		// the display on.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
	    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	    | WindowManager.LayoutParams.FLAG_FULLSCREEN
	    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
	    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	    super.onAttachedToWindow();
	}

	private void closeScreen() {
	    // From Lollipop on, the task is also removed from the recent-tasks list; older versions
	    // just finish.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	        finishAndRemoveTask();

	    } else {
	        finish();
	    }
	}

	private void execute(final Boolean displayFlag) {
		// Without the display flag the views keep their layout values, but the lookup still runs
		// so messageID is set.
		if (displayFlag) {
			initView();
		}

		resolveName(new Runnable() {

			@Override
			public void run() {
				if (displayFlag) {
					updateView();
				}
			}
		});
	}

	private void initView() {
		titleView.setText(getString(AppResources.StringRes.UCCall_Title));
		iconView.setImageResource(AppResources.DrawableRes.icon_notification);
		numberView.setText(phoneNumber);
		nameView.setText(getString(AppResources.StringRes.UCCall_resolveName));
		// The timer starts together with the placeholder text, so the screen closes after 10
		// seconds even if the lookup has not returned.
		startCloseTimer();
	}

	private void resolveName(Runnable callback){
		CallerNameTask task = new CallerNameTask(this, callback);
		task.execute();
	}

	private void updateView() {
		// Runs on the UI thread from onPostExecute; an empty or null name closes the screen at
		// once instead of waiting for the timer.
		if (!StringUtil.isEmpty(resolveName)) {
			nameView.setText(resolveName);
		} else {
			closeScreen();
		}
	}

	private void startCloseTimer() {
		final Handler handler = new Handler();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so posting to a Handler created on the
				// UI thread moves closeScreen onto the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						closeScreen();
					}
				});
			}
		}, 10000);
	}

	public static void start(Context context, String phoneNumber, boolean displayFlag) {
		final String number = phoneNumber;
		final boolean flag = displayFlag;

		Intent intent = new Intent(context, ResolveNameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK allows the activity to be started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(BUNDLE_NUMBER, number);
		intent.putExtra(BUNDLE_DISPLAY_TOAST, flag);
		context.startActivity(intent);
	}

	private static class CallerNameTask extends AsyncTask<Void, Void, ContactInfo> {

		/**
		 * A weak reference keeps the background task from holding a finished activity in memory.
		 */
		private WeakReference<ResolveNameActivity> activityReference;
		private Runnable callback;

		CallerNameTask(ResolveNameActivity activity, Runnable callback) {
			activityReference = new WeakReference<ResolveNameActivity>(activity);
			this.callback = callback;
		}

		@Override
		protected ContactInfo doInBackground(Void... params) {
			ContactInfo name = null;
			try {
				Log.d(TAG, "start resolveName");
				ResolveNameActivity activity = activityReference.get();
				// Any exception from the lookup is logged and gives a null result, which is
				// handled as no name found.
				name = IncomingCall.getCallerName(activity, activity.phoneNumber);
			} catch (Exception e) {
				Log.e(TAG, "resolveName", e);
			}

			return name;
		}

		@Override
		protected void onPostExecute(ContactInfo name) {
			execute(name);
		}

		/**
		 * Runs on the UI thread; a null contact clears both resolveName and messageID before the
		 * callback runs.
		 */
		private void execute(ContactInfo contactInfo) {
			ResolveNameActivity activity = activityReference.get();
			String messageId = null;
			if (contactInfo != null) {
				activity.resolveName = contactInfo.getName();
				messageId = contactInfo.getMessageId();
			} else {
				activity.resolveName = null;
			}
			messageID = messageId;

			callback.run();
		}
	}
}
