/*
 * Listens for call-state changes to show an incoming-call notifier, report missed calls and delete
 * temporary contacts. addDeleteTask schedules a DeleteContactTask 30 seconds ahead and queues it.
 * The task is used up either by its own timer or earlier, when the phone returns to idle after a
 * call from its caller id. The queue, the list of seen numbers and both call flags are static, so
 * every listener instance shares them.
 */
package jp.selrerex.android.ui.util;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import jp.selrerex.android.ui.helper.incall.IncomingCall2;
import jp.selrerex.common.util.StringUtil;

public class PhoneStateReceiver2 extends PhoneStateListener {
	private static final String TAG = "PhoneReceiver";
	private final Context context;
	private CallNotifier callNotify;
	/**
	 * Numbers seen since the last idle state, kept non-empty and without duplicates.
	 */
	private static final List<String> mPhoneNumberTemps = new ArrayList<String>();

	public PhoneStateReceiver2(Context context) { this.context = context; }

	/** <span lang = "ja">着信状態かどうか問わず、着信した時点で true </span> */
	private static boolean isRinging = false;
	/** <span lang = "ja">通話状態になった時点で true、待受状態に戻ると false にクリアされる </span> */
	private static boolean isCallReceived = false;
	/**
	 * Pending delete tasks; each access locks on the list itself, because timer threads and the
	 * listener both use it.
	 */
	private static List<DeleteContactTask> queue = new LinkedList<>();

	private void addPhoneNumberTemp(String src) {
		if (!mPhoneNumberTemps.contains(src) && !TextUtils.isEmpty(src))
			mPhoneNumberTemps.add(src);
	}

	public static void addDeleteTask(Context context, IncomingCall2 call, Uri contactUri) {
		DeleteContactTask task = new DeleteContactTask(context, call, contactUri);
		// Each task gets its own Timer thread, and the delay is 30,000 ms.
		Timer timer = new Timer("timer");
		timer.schedule(task, TimeUnit.SECONDS.toMillis(30));
		addTask(task);
	}


	static void addTask(DeleteContactTask task) {
		Log.d(TAG, "start addTask");
		synchronized (queue) {
			queue.add(task);
		}
	}

	/**
	 * Removing the task from the queue and cancelling it keeps the timer from deleting the contact
	 * a second time.
	 */
	private void deleteTask(String number){
		DeleteContactTask task = popTask(number);
		if (task != null) {
			task.cancel();
			task.deleteAddressData();
		}
	}

	public static void deleteTask(DeleteContactTask task) {
		synchronized (queue) {
			if (queue.contains(task)) {
				queue.remove(task);
			}
		}

	}

	private void execDeleteTask() {
		for (String num : mPhoneNumberTemps) {
			deleteTask(num);
			Log.d(TAG, "execDeleteTask: " + num);
		}
		mPhoneNumberTemps.clear();
	}

	private static DeleteContactTask popTask(String number) {
		Log.d(TAG, "find=" + number);
		synchronized (queue) {
			for (DeleteContactTask task : queue) {
				if (task.isMatch(number)) {
					// Removing inside the loop works only because the method returns right away.
					queue.remove(task);
					return task;
				}
			}
		}
		Log.d(TAG, "not found");
		return null;
	}

	@Override
	public void onCallStateChanged(int state, final String number) {
		super.onCallStateChanged(state, number);
		Log.i(TAG, "onCallStateChanged state=" + state + " number=" + number);

		// Recorded in every state, so numbers seen while ringing are still there when idle
		// arrives.
		addPhoneNumberTemp(number);

		switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				Log.d(TAG, "ringing number=" + number);
				isRinging = true;
				// Settings.canDrawOverlays exists only from Android M on, and earlier versions
				// need no runtime overlay grant; without the grant no notifier is created.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					callNotify = new CallNotifier(context, number);
					CallNotifier.execute(callNotify);
				}
				else if (Settings.canDrawOverlays(context)) {
					callNotify = new CallNotifier(context, number);
					CallNotifier.execute(callNotify);
					Log.d(TAG, "overlay permission=true");
				} else {
					Log.d(TAG, "overlay permission=false");
				}
				break;

			case TelephonyManager.CALL_STATE_IDLE:
				Log.d(TAG, "idle number=" + number);
				// Pending deletes for all seen numbers run before the missed-call check.
				execDeleteTask();
				// Ringing that never reached off-hook counts as a missed call.
				if (isRinging && !isCallReceived) {
					Log.d(TAG, "missed call number=" + number);
					if(callNotify != null) {
						callNotify.updateMissedCall();
					}
					isRinging = false;
				}
				isCallReceived = false;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// 通話状態
				isCallReceived = true;
				Log.d(TAG, "通話中");

		}
	}


	static class DeleteContactTask extends TimerTask {
		private Context context;
		private IncomingCall2 call;
		private Uri contactUri;

		public DeleteContactTask(Context context, IncomingCall2 call, Uri contactUri) {
			this.context = context;
			this.call = call;
			this.contactUri = contactUri;
		}

		public boolean deleteAddressData() {
			// The last path segment of contactUri is used as the raw contact id.
			long rawContactId = ContentUris.parseId(contactUri);
			Log.d(TAG, "rawContactId=" + rawContactId);
			// Without the contacts permission nothing is deleted and false is returned.
			if (!ContactUtil.gotContactsPermission(context))
				return false;
			ArrayList<ContentProviderOperation> cpoList = new ArrayList<>();
			cpoList.add(ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI)
					.withSelection(ContactsContract.RawContacts._ID + "=?",
							new String[]{String.valueOf(rawContactId)})
					.build());
			// A failure in either the batch or the DataListDbHelper delete is only logged.
			try {
				context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, cpoList);
				DataListDbHelper contactRepository = new DataListDbHelper(context);
				contactRepository.delete(rawContactId);
			} catch (Exception e) {
				Log.i(TAG, "DELETE ERROR");
			}
			return true;
		}

		public boolean isMatch(String number) {
			// An empty caller id never matches, so such a task leaves the queue only through its
			// timer.
			if (StringUtil.isEmpty(call.getPbxCallerid())) {
				return false;
			}
			return call.getPbxCallerid().equals(number);
		}

		@Override
		public void run() {
			Log.i(TAG, "start timer DeleteContactTask call=" + call);
			// Resolves to the static deleteTask(DeleteContactTask), which takes this task off the
			// queue so an idle state can't find it again.
			deleteTask(this);
			deleteAddressData();
		}
	}

}
