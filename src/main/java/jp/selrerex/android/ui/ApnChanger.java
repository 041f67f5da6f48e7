/*
 * Switches the device's preferred mobile APN to one the user stored in shared preferences before a
 * network call, then switches it back later. StartChangeApn asks CheckState for a result code; a
 * positive code is the APN id to select, after which a Handler-driven poller watches mobile
 * connectivity drop and come back before running the reserved request. Success also schedules
 * RestoreApn 30 seconds later, which selects the APN captured in the static defaultApnName and
 * starts a second poller. The two pollers coordinate through the static restoreLock so that a new
 * switch waits while a restore is in progress.
 */
package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.data.state.ApnInfo;
import jp.selrerex.android.data.state.ApnManager;
import jp.selrerex.android.data.state.WifiStateChecker;
import jp.selrerex.android.ui.view.LoggingProgressDialog;
import jp.selrerex.common.data.ApiRequest;

public class ApnChanger
{
	private static final String TAG = "APNDebug";
	/**
	 * Held while RestoreApn reads, applies and resets defaultApnName.
	 */
	public static Object objApnLock = new Object();
	/**
	 * Guards writes to restoreLock, which is shared by every instance and by both pollers.
	 */
	public static Object objSafeRestoreLock = new Object();
	/**
	 * Static, so a pending delayed restore outlives the instance that scheduled it; it posts to
	 * the Looper of the thread that first loads this class.
	 */
	private static Handler restoreApnHandler = new Handler();
	private static Runnable restoreApnRunnable = null;
	/**
	 * 0 means no restore in progress, 1 means a restore poller was started, 2 means that poller
	 * saw the old connection drop or gave up waiting for it; the switch poller waits while the
	 * value is 1 or 2.
	 */
	private static int restoreLock = 0;
	/**
	 * The string "invalid" marks that no pre-switch APN is captured; CheckState fills it on the
	 * first switch and RestoreApn sets it back.
	 */
	private static String defaultApnName = "invalid";
	/**
	 * Set when a switch finished without a reserved request, so that RestoreApnForResumeWebBrowser
	 * performs exactly one restore.
	 */
	private static boolean webBrowserOpened = false;

	ApnManager apnUtil;
	/**
	 * Runs the switch poller; created with the instance, so it posts to the constructing thread's
	 * Looper.
	 */
	private Handler apnHandler = new Handler();
	private Handler safeRestoreApnHandler = new Handler();
	private Runnable apnRunnable = null;
	private Runnable safeRestoreApnRunnable = null;
	private String selectApnName = "";
	private BaseActivity activity;
	private LoggingProgressDialog netDialog;

	/**
	 * Reserved call parameters; onApnSettingSuccess starts the network access only when status is
	 * non-zero or request is non-null.
	 */
	private int status;
	private ApiRequest request;
	private boolean reSelect;
	/**
	 * Progress dialog text shown before the switch, put back once the new APN connects.
	 */
	private String nextProcDlgMsg;
	/**
	 * Kept from the last dialog build so the click handler can map the chosen index back to an
	 * APN.
	 */
	private List<ApnInfo> apnList;


	ApnChanger(BaseActivity activity){
		this.activity = activity;
		apnUtil = new ApnManager(this.activity);
	}

	// スレッドが実行中は処理を終了させない
	private static final int RENEW_INTERVAL = 100;
	/**
	 * Builds the restore poller, a state machine that reposts itself every RENEW_INTERVAL ms.
	 * State 0 waits for the mobile connection to drop, or gives up after more than RENEW_INTERVAL
	 * polls (101 × 100 ms, about 10 s), and sets restoreLock to 2. State 1 waits for mobile data
	 * to return and then moves to state 2, which cancels the poller and resets the lock to 0; if
	 * it stays down past 101 polls, the lock is reset to 0 and the poller stops without reposting.
	 */
	private Runnable CreateSafeRestoreApnThread() {
		return (new Runnable() {
			private int state = 0;
			private int count = 0;

			public void run() {
				switch(this.state){
				case 0: {
					this.count++;
					boolean isConnect = checkConnect();
					Log.w(TAG, "RestoreCheck : " + isConnect);
					if(!isConnect){
						Log.i(TAG, "SafeRestoreApnThread() >> Stop APN");
						this.state = 1;
						this.count = 0;
						synchronized (objSafeRestoreLock) {
							restoreLock = 2;
						}
					}else{
						if(this.count > RENEW_INTERVAL){
							this.state = 1;
							this.count = 0;
							synchronized (objSafeRestoreLock) {
								restoreLock = 2;
							}
						}
					}
					safeRestoreApnHandler.postDelayed(this, RENEW_INTERVAL);
				} break;

				case 1: {
					this.count++;
					boolean isConnect = checkConnect();
					Log.d(TAG, "RestoreCheck : " + isConnect);
					if(isConnect){
						this.state = 2;
						this.count = 0;
						Log.w(TAG, "SafeRestoreApnThread() >> Restore APN Successed");
						safeRestoreApnHandler.postDelayed(this, 1);
					}else{
						if(this.count > RENEW_INTERVAL){
							synchronized (objSafeRestoreLock) {
								restoreLock = 0;
							}
						}else{
							safeRestoreApnHandler.postDelayed(this, RENEW_INTERVAL);
						}
					}
				} break;

				case 2: {
					safeRestoreApnCancel();
				} break;
				}
			}
		});
	}

	// スレッドが実行中は処理を終了させない
	private Runnable SafeTransitionApnThread() {
		// Builds the switch poller. While restoreLock is 1 or 2 it only reposts, so a switch never
		// overlaps a running restore. State 0 waits up to 101 polls for the old mobile connection
		// to drop; state 1 waits up to 101 polls for it to reconnect on the new APN, and on
		// timeout shows the selection dialog instead of reposting. State 2 runs once: it restores
		// the dialog text, schedules the automatic restore and hands off to onApnSettingSuccess.
		return (new Runnable() {
			private int state = 0;
			private int count = 0;

			public void run() {
				if(restoreLock >= 1){
					Log.i(TAG, "SafeRestoreLock");
					apnHandler.postDelayed(this, RENEW_INTERVAL);
					return;
				}else if(restoreLock != 0){
					safeRestoreApnCancel();
				}

				switch(this.state){
				case 0: {
					this.count++;
					boolean isConnect = checkConnect();
					Log.w(TAG, "Check : " + isConnect);
					if(!isConnect){
						Log.i(TAG, "SafeTransitionApnThread() >> Stop APN");
						this.state = 1;
						this.count = 0;
					}else{
						if(this.count > RENEW_INTERVAL){
							this.state = 1;
							this.count = 0;
						}
					}
					apnHandler.postDelayed(this, RENEW_INTERVAL);
				} break;

				case 1: {
					this.count++;
					boolean isConnect = checkConnect();
					Log.d(TAG, "Check : " + isConnect);
					if(isConnect){
						this.state = 2;
						this.count = 0;
						Log.w(TAG, "SafeTransitionApnThread() >> Change APN Successed");
						apnHandler.postDelayed(this, RENEW_INTERVAL);
					}else{
						if(this.count > RENEW_INTERVAL){
							Log.e(TAG, "Check : Timeout!");
							onApnSettingTimeOut();
							showApnSelectDialog();
							return;
						}else{
							apnHandler.postDelayed(this, RENEW_INTERVAL);
						}
					}
				} break;

				case 2: {
					if(netDialog != null){
						//進捗ダイアログのメッセージを元に戻す
						activity.updateNetDialogMessage(nextProcDlgMsg.toString());
					}
					// Order matters: with no reserved request, onApnSettingSuccess kills this
					// just-scheduled restore and leaves the restore to
					// RestoreApnForResumeWebBrowser.
					StartDelayedRestoreApn();
					onApnSettingSuccess();
				} break;
				}
			}

			private void onApnSettingTimeOut(){
			}
		});
	}

	// APN自動復元スレッドを開始
	private void StartDelayedRestoreApn() {
		// Only one delayed restore is pending at a time; scheduling cancels the previous one, so
		// repeated switches push the restore to 30 seconds after the latest.
		if (restoreApnRunnable != null) {
			Log.e(TAG, "AutoRestoreApn >> remove thread");
			synchronized (restoreApnRunnable) {
				restoreApnHandler.removeCallbacks(restoreApnRunnable);
			}
		}
		Log.i(TAG, "AutoRestoreApn >> start thread");
		restoreApnRunnable = new Runnable(){
			public void run(){
				Log.w(TAG, "AutoRestoreApn >> proccess restore APN");
				RestoreApn();
			}
		};
		restoreApnHandler.postDelayed(restoreApnRunnable, 30000);
	}

	// APNが切り替わったか
	private boolean checkConnect() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info[] = connectivity.getAllNetworkInfo();

		// True when any network of mobile type reports connected; a connected Wi-Fi network does
		// not count.
		for (NetworkInfo i : info) {
			if (i.getType() == ConnectivityManager.TYPE_MOBILE && i.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Cancels the pending 30 second restore without touching the restore poller.
	 */
	protected void killAutoRestoreApnThread() {
		restoreApnHandler.removeCallbacks(restoreApnRunnable);
		Log.w(TAG, "AutoRestoreThread() >> Kill");
	}

	/**
	 * Stops the restore poller and clears restoreLock so a waiting switch poller can proceed.
	 */
	protected void safeRestoreApnCancel() {
		safeRestoreApnHandler.removeCallbacks(safeRestoreApnRunnable);
		Log.e(TAG, "SafeRestoreApnThread() >> Kill");
		synchronized (objSafeRestoreLock) {
			restoreLock = 0;
		}
	}

	/**
	 * Stops only the switch poller; a scheduled restore stays pending.
	 */
	public void onCancel() {
		apnHandler.removeCallbacks(apnRunnable);
		Log.e(TAG, "SafeTransitionApnThread() >> Kill");
	}

	/**
	 * 通信のあるAPIを実行する場合のパラメータを保存する
	 */
	public void reservNetAccess(int status, ApiRequest request){
		// These values are read by onApnSettingSuccess and by the selection dialog's retry through
		// StartChangeApn.
		this.status = status;
		this.request = request;
	}

	private void onApnSettingError(String title, String msg){
		// onExecuteNetAccess is called before the progress dialog is dismissed and the alert is
		// shown.
		activity.onExecuteNetAccess();
		activity.dismissNetDialog();
		activity.showAlert(title, msg);
	}

	private void onApnSettingSuccess(){
		// With a reserved call it starts it, passing true as the third argument; otherwise it
		// cancels the pending restore and sets webBrowserOpened.
		if(this.status != 0 || request != null){
			activity.startNetAccess(status, request, true);
		}else{
			killAutoRestoreApnThread();
			activity.onDidFinishedApnSetting();
			webBrowserOpened = true;
		}
	}

	/**
	 * Puts back the APN captured in defaultApnName and returns true only when that APN is already
	 * the preferred one. When a switch back is needed it selects that APN, starts the restore
	 * poller and returns false, because reconnection finishes later. A negative CheckState result
	 * returns false at once and leaves defaultApnName as it is.
	 */
	public boolean RestoreApn() {
		boolean isRestored = false;

		killAutoRestoreApnThread();

		int result = CheckState(true);
		if(result < 0){
			return isRestored;
		}

		synchronized(objApnLock){
			String key = activity.getResources().getString(AppResources.StringRes.AppSharedPref_ChangeApnKey);
			boolean changeApn = activity.mAppPrefs.getBoolean(key, false);
			ApnInfo mApnInfo = apnUtil.getCurrentPreferredApn();

			List<ApnInfo> mApnList = apnUtil.getApnList();
			// With switching turned off or no preferred APN nothing changes, yet defaultApnName is
			// still reset below.
			if (mApnInfo == null || !changeApn) {
				isRestored = false;
			}else if(mApnInfo.getName().equals(defaultApnName)){
				isRestored = true;
				defaultApnName = "invalid";
			}else
			{
				// The first APN whose name matches is selected; if none matches, the method
				// returns false and the captured name is dropped.
				for(int i = 0, size = mApnList.size(); i < size; i++) {
					ApnInfo info = mApnList.get(i);
					if (info.getName().equals(defaultApnName)) {
						Log.e(TAG, "RestoreAPN >> " + info.getId() + " : " + info.getName());
						apnUtil.setDefaultApn(info.getId());
						safeRestoreApn();
						isRestored = false;
						break;
					}
				}
			}
			defaultApnName = "invalid";
		}

		return isRestored;
	}

	public void RestoreApnForResumeWebBrowser() {
		// Runs at most one restore per completed switch that had no reserved request, because the
		// flag is cleared afterwards.
		if(!webBrowserOpened){
			return;
		}
		RestoreApn();
		webBrowserOpened = false;
	}

	/**
	 * それぞれのAPNが使用可能になっているかチェック
	 */
	protected int CheckState(boolean restore)
	{
		// Returns 0 when no switch is needed, a positive APN id to switch to, or a negative code
		// read by StartChangeApn: -2 Wi-Fi on, -10 no SIM, -1 carrier skipped by operator name, -3
		// switching disabled, then either the no-permission codes or, with permission, -4 no
		// preferred APN, -5 target selected but mobile data down, -6 target id not positive, -8
		// target not listed, and -7 when an APN lookup throws.
		WifiStateChecker wsc = new WifiStateChecker(activity);
		if(wsc.IsEnable())
		{
			Log.w(TAG, "wifiが有効なのでAPN切り替えを飛ばします。");
			return -2;
		}
		else
		{
			// SIMカードの状態取得
			TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String strName = manager.getSimOperatorName();
			int ret = manager.getSimState();
			Log.i(TAG, "SimState : " + ret);

			if(ret == TelephonyManager.SIM_STATE_ABSENT){
				Log.w(TAG, "SIMがない");
				return -10;
			}else if(strName.equals("KDDI")){
				Log.w(TAG, "キャリアがAPNをサポートしていないので切り替え処理を飛ばします。");
				return -1;
			}else if(!isChangeApn())
			{
				return -3;
			}

			// Without write permission nothing can be switched, so the method only reports whether
			// the stored APN is already selected (0), is listed with a positive id but not
			// selected (-13), or is absent (-14); a null preferred APN makes getName throw and
			// yields -7.
			if(!isWriteApnSettingPermission())
			{
				String setting_name = activity.getResources().getString(AppResources.StringRes.AppSharedPref_StoreApnIdKey);
				String id = activity.mAppPrefs.getString(setting_name, activity.getString(AppResources.StringRes.ChangeApn_Unestablished));

				try {

					// 保存されているAPN設定が現在選択されているものなら既に切り替わっているとみなす
					if(id.equals(apnUtil.getCurrentPreferredApn().getName()))
					{
						Log.w(TAG, "APN設定の書き込み権限が無効。APNが指定のものに既に切り替わっている。");
						return 0;
					}
					else
					{
						List<ApnInfo> aList = apnUtil.getApnList();
						// リストに保存されているAPNが存在するかチェック
						for(ApnInfo apn : aList)
						{
							if(apn.getName().equals(id))
							{
								if(apn.getId() > 0)
								{
									Log.w(TAG, "APN設定の書き込み権限が無効。APNが指定のものに切り替わっていない。");
									return -13;
								}
							}
						}
						Log.w(TAG, "APN設定の書き込み権限が無効。指定したAPNが端末に登録されていない。");
						return -14;
					}
				}
				catch (Exception e) {
					Log.e(TAG, "CheckState() >> " + e.toString());
					return -7;
				}
			}
			else
			{
				// A restore only needs write permission to go ahead, so 0 is returned without
				// checking any APN.
				if(restore)
				{
					return 0;
				}
				else
				{
					String setting_name = activity.getResources().getString(AppResources.StringRes.AppSharedPref_StoreApnIdKey);
					String id = activity.mAppPrefs.getString(setting_name, activity.getString(AppResources.StringRes.ChangeApn_Unestablished));

					// 指定されたAPNが端末に存在するか確認し、切り替え先のIDを返す
					ApnInfo currentPrefApn = apnUtil.getCurrentPreferredApn();
					if(currentPrefApn == null){
						Log.w(TAG, "APNの設定が存在しません。 name = " + id);
						return -4;
					}else if(defaultApnName.equals("invalid")){
						Log.i(TAG, "DeviceCurrentAPN : " + currentPrefApn.getId() + " : " + currentPrefApn.getName());
						defaultApnName = currentPrefApn.getName();
					}

					// Already on the target: 0 when mobile data is connected, otherwise -5, which
					// StartChangeApn answers with the selection dialog.
					if (currentPrefApn.getName().equals(id)) {
						if (checkConnect()){
							Log.w(TAG, "既にAPNが切り替わっている。");
							return 0;
						}else{
							Log.w(TAG, "3Gが無効");
							return -5;
						}
					}else
					{
						try {
							List<ApnInfo> aList = apnUtil.getApnList();
							// リストに保存されているAPNが存在するかチェック
							for(ApnInfo apn : aList)
							{
								// The first APN whose name matches decides the result: its id if
								// positive, otherwise -6.
								if(apn.getName().equals(id))
								{
									if(apn.getId() > 0)
									{
										return apn.getId();
									}else{
										Log.w(TAG, "目標のAPNが取得できたが、IDが無効 ApnId = " + apn.getId());
										return -6;
									}
								}
							}
						}
						catch (Exception e) {
							Log.e(TAG, "CheckState() >> " + e.toString());
							return -7;
						}
						return -8;
					}
				}
			}
		}
	}

	/**
	 * APN切り替えをするかどうかのフラグ取得
	 */
	public boolean isChangeApn()
	{
		String key = activity.getResources().getString(AppResources.StringRes.AppSharedPref_ChangeApnKey);
		return activity.mAppPrefs.getBoolean(key, false);
	}

	/**
	 * APN設定を書き込めるかどうかの判断
	 */
	public boolean isWriteApnSettingPermission()
	{
		return apnUtil.isWriteApnSetting();
	}

	/**
	 * デフォルトのAPNをユーザーに選択させる
	 */
	private void showApnSelectDialog(){
		showApnSelectDialog(false);
	}

	/**
	 * デフォルトのAPNをユーザーに選択させる
	 */
	public void showApnSelectDialog(boolean reSelect){

		// Lists every APN by name; picking one stores it with the switching flag on and reruns
		// StartChangeApn with the reserved status and request, passing null so the current
		// progress dialog is kept. The dialog is not cancelable, so the user must pick an APN or
		// press the cancel button, which dismisses the progress dialog and notifies the activity.
		this.reSelect = reSelect;
		//表示するリスト配列をセット
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		apnList = apnUtil.getApnList();
		int size = apnList.size();
		CharSequence[] strArray = new CharSequence[size];
		for(int i = 0; i < size; i++){
			strArray[i] = apnList.get(i).getName();
		}
		//タイトルを設定してアイテムリストを表示
		builder.setTitle(activity.getString(AppResources.StringRes.ChangeApn_SelectDialogTitle));
		builder.setItems(strArray, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				selectApnName = apnList.get(which).getName();
				saveApnName(selectApnName);
				// On a re-selection the progress dialog is shown again with the switching message
				// before the retry.
				if(ApnChanger.this.reSelect){
					String msg = activity.getString(AppResources.StringRes.NetDialog_ChangeAPNMessage);
					activity.showNetDialog(msg);
				}
				StartChangeApn(status, request, null);
			}
		});
		builder.setNegativeButton(activity.getString(AppResources.StringRes.NetDialog_CancelLabel),
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				Log.e(TAG,"キャンセルボタン押しました");
				activity.dismissNetDialog();
				activity.onNetDialogCancelClicked();
			}
		});
		//AlertDialogを表示
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void safeRestoreApn(){
		// Sets restoreLock to 1 so the switch poller holds off until this poller clears it.
		safeRestoreApnRunnable = CreateSafeRestoreApnThread();
		safeRestoreApnHandler.postDelayed(safeRestoreApnRunnable, 100);
		Log.i(TAG, "SafeRestoreApnThread >> Start");
		synchronized (objSafeRestoreLock) {
			restoreLock = 1;
		}
	}

	/**
	 * ユーザーが選択したAPN名を保存する
	 */
	private void saveApnName(String name)
	{
		// commit writes synchronously, so CheckState reads the new name when StartChangeApn runs
		// right after.
		SharedPreferences.Editor editor = activity.mAppPrefs.edit();
		String key = activity.getResources().getString(AppResources.StringRes.AppSharedPref_StoreApnIdKey);
		editor.putString(key, name);
		key = activity.getResources().getString(AppResources.StringRes.AppSharedPref_ChangeApnKey);
		editor.putBoolean(key, true);
		editor.commit();
	}

	/**
	 * APNを開始する
	 */
	public void StartChangeApn(int status, ApiRequest request, LoggingProgressDialog netDialog)
	{
		// Records the reserved call, cancels the pending restore and acts on CheckState(false).
		this.status = status;
		this.request = request;

		// A null dialog keeps the one from an earlier call, which the selection dialog's retry
		// relies on.
		if(netDialog != null)
		{
			this.netDialog = netDialog;
		}

		//変更APN名を取得
		String setting_name = activity.getResources().getString(AppResources.StringRes.AppSharedPref_StoreApnIdKey);
		String id = activity.mAppPrefs.getString(setting_name, activity.getString(AppResources.StringRes.ChangeApn_Unestablished));
		killAutoRestoreApnThread();
		// If this instance never started a restore poller, a non-zero lock is treated as stale and
		// cleared so the switch poller will not wait on it.
		if(safeRestoreApnRunnable == null && restoreLock != 0){
			Log.w(TAG, "force unlock restore");
			synchronized (objSafeRestoreLock) {
				restoreLock = 0;
			}
		}
		int ret = CheckState(false);
		// APN切り替え失敗
		switch (ret)
		{
		// Permission codes raise errors naming the stored APN; -2, -3 and -1 continue as if the
		// switch were done; -4, -5, -6 and -8 let the user pick again.
		case -14:
			onApnSettingError(activity.getString(AppResources.StringRes.Alert_NetAlertTitle),
					String.format(activity.getString(AppResources.StringRes.Alert_ApnErrorMissing2), id));
			break;
		case -13:
			onApnSettingError(activity.getString(AppResources.StringRes.Alert_NetAlertTitle),
					String.format(activity.getString(AppResources.StringRes.Alert_ApnPermissionError), id));
			break;
		case -12:
			onApnSettingSuccess();
			break;
		case -11:
		case -10:
		case -9:
			onApnSettingError(activity.getString(AppResources.StringRes.Alert_NetAlertTitle), activity.getString(AppResources.StringRes.Alert_ApnErrorSimCard));
			break;
		case -8:
			showApnSelectDialog();
			break;
		case -7:
			// 切り替え失敗
			onApnSettingError(activity.getString(AppResources.StringRes.Alert_NetAlertTitle), activity.getString(AppResources.StringRes.Alert_ApnError));
			break;
		case -6:
			showApnSelectDialog();
			break;
		case -5:
			showApnSelectDialog();
			break;
		case -4:
			showApnSelectDialog();
			break;
		case -3:
			onApnSettingSuccess();
			break;
		case -2:
			onApnSettingSuccess();
			break;
		// kddi
		case -1:
			onApnSettingSuccess();
			break;
		// 既にアクセス中のAPN
		case 0:
			// Already on the target APN, a restore is still scheduled so the device switches back
			// after 30 seconds.
			StartDelayedRestoreApn();
			onApnSettingSuccess();
			break;
		default:	// APN変更処理
			// Any positive code is the id to select; after setting it, the switch poller takes
			// over.
			Log.d(TAG, "ChangeAPN >> " + apnUtil.getApn(ret).getId() + " : " + apnUtil.getApn(ret).getName());
			apnUtil.setDefaultApn(ret);
			if(this.netDialog != null){
				set:{
					//進捗ダイアログメッセージを「APN切り替え中」に変更
					String message = activity.getString(AppResources.StringRes.NetDialog_ChangeAPNMessage);

					// The current text is saved only when it is not already the switching message,
					// so a retry does not replace the text to restore with the switching message.
					if(!this.netDialog.strMessage.equals(message))
					{
						nextProcDlgMsg = this.netDialog.strMessage;
					}
					activity.updateNetDialogMessage(message);
				}
			}
			apnRunnable = SafeTransitionApnThread();
			Log.i(TAG, "SafeTransitionApnThread >> Start");
			apnHandler.postDelayed(apnRunnable, 1);
			break;
		}

	}
}
