/*
 * Builds the action-sheet entries for calling through a service account and carries out the call
 * once an entry is chosen. Firing an entry checks the helper app, the call permission and whether
 * some app handles the intent. It then shows a yes/no confirmation dialog or calls at once,
 * depending on a stored preference that defaults to true. callPhone fires the caller's listeners
 * around the call: slot 0 before, with the call itself handed to the activity, and slot 1 after.
 * executeTelephone is a shorter path for a plain tel URI with no listeners.
 */
package jp.selrerex.android.ui.helper.action;

import android.content.Intent;

import java.util.ArrayList;

import jp.selrerex.android.data.state.ServiceAccountUtil;
import jp.selrerex.android.resources.AppResources.StringRes;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.action.UcServiceAccount.UCServiceAccountMail;
import jp.selrerex.android.ui.helper.action.UcServiceAccount.UCServiceAccountSetting;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.view.ActionSheetItem;
import jp.selrerex.android.ui.view.OnActionFiredListener;
import jp.selrerex.common.util.PhoneCallUtil;
import jp.selrerex.common.util.PreferenceStore;
import jp.selrerex.common.util.StringUtil;

/**
 * 電話をコールする際のヘルパークラスです。
 * 
 */
public class PhoneCallHelper {

	// 発信確認ダイアログを表示するかどうかのプリファレンスキー
	private static final String SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG = "SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG";

	/**
	 * UCの情報を元に電話をコールします。
	 * @param activity アクティビティ
	 * @param uri コールしたいテル番号
	 * @param actionListener コール後実行リスナ
	 */
	private static void callPhone(TimerBaseActivity activity,
			final PhoneCallUri uri,
			ArrayList<OnActionFiredListener> actionListener) {
		// Only lists of size one or two are read. Null, empty or longer lists leave both actions
		// null, and the call is placed directly.
		long s = PerfTimer.start();
		OnActionFiredListener preAction = null;
		OnActionFiredListener afterAction = null;

		try {
			// Size one sets only the pre-action; size two also takes the after-action from slot 1.
			// DefaultPhoneActionFactory always passes two slots.
			if (actionListener != null && actionListener.size() == 1) {
				preAction = actionListener.get(0);
			} else if (actionListener != null && actionListener.size() == 2) {
				afterAction = actionListener.get(1);
				preAction = actionListener.get(0);
			}
			// With a pre-action, the call is not placed here. It is stored on the activity through
			// setPhoneCallAction and the pre-action is fired, so placing the call depends on the
			// activity running that stored action.
			if (preAction != null) {
				activity.setPhoneCallAction(new OnActionFiredListener() {

					@Override
					public void onActionFired() {
						PhoneCallUtil.phoneCall(uri, activity);
					}
				});

				preAction.onActionFired();
			} else {
				PhoneCallUtil.phoneCall(uri, activity);
			}
			// The after-action fires as soon as the pre-action or the direct call returns.
			if (afterAction != null) {
				afterAction.onActionFired();
			}
		} finally {
			// finally ends the timing even if a listener throws.
			PerfTimer.end(s);
		}
	}

	/**
	 * UC経由で電話をコールするためのアクションリスナを返します。
	 * 
	 * @param uri コールするテル番号
	 * @param activity アクティビティオブジェクト
	 * @param actionListener コール後のリスナ
	 * @param title ダイアログ表示のタイトル文字列
	 * @return UC経由で発信するアクションリスナ
	 */
	private static OnActionFiredListener createActionListener(
			final PhoneCallUri uri,
			final TimerBaseActivity activity,
			final ArrayList<OnActionFiredListener> actionListener,
			final String title) {
		return new OnActionFiredListener() {

			@Override
			public void onActionFired() {
				// When this check on the application and number fails, an alert is shown and
				// nothing else happens.
				if (!PhoneCallUtil.mcfgwInstallCheck(
						activity.getSelrerexApplication(),
						uri.getTelno())) {
					activity.showAlert(StringRes.Alert_AddressList_ErrorTitle,
							StringRes.Alert_AddressList_Tel_App_ErrorMessage);
					return;
				}
				// The entry label becomes the dialog title; performClickPhone falls back to a
				// default title when the label is empty.
				performClickPhone(uri, activity, actionListener, title);
			}
		};
	}

	/**
	 * サービスアカウントの発信設定から、発信用のActionSheetItemを作成します。
	 * 
	 * 発信用のURLが作成できない場合はnullを返します。
	 */
	public static ActionSheetItem createActionSheetItem(
			UCServiceAccountMail m,
			UCServiceAccountSetting setting,
			TimerBaseActivity activity,
			String telno,
			ArrayList<OnActionFiredListener> actionListener,
			int providerId) {

		// A URL with a "#V:key#" placeholder needs a prefix value looked up for that key and
		// provider. Without a key no lookup is made and the placeholder step is skipped.
		String key = LauncherUriUtil.getPrefixKey(m.getUrl());
		String prefixValue = null;
		if (key != null) {
			prefixValue = ServiceAccountUtil.getPrefixValue(key,
					activity.getSelrerexApplication().getUCServiceAccunt(),
					activity, providerId);
		}
		// アプリから渡される情報（電話番号）を埋め込む
		PhoneCallUri uri = LauncherUriUtil.createUrlInfo(m.getUrl(),
				setting.getCucmExtension(), telno, key, prefixValue);
		// The URI is null when the URL is null or a dynamics URI lacks a_scheme;
		// DefaultPhoneActionFactory then drops the entry.
		if (uri == null) {
			return null;
		}
		ActionSheetItem item = new ActionSheetItem(m.getLabel());
		// The listener is created now, but all checks run only when the item is fired.
		item.setActinListener(createActionListener(uri, activity,
				actionListener, m.getLabel()));
		return item;
	}

	public static void executeTelephone(TimerBaseActivity activity,
			String phoneNumber) {
		// Nothing happens when the activity reports that it cannot call. The number goes straight
		// into a tel URI, which skips the helper-app, permission and intent checks of the other
		// path, and no listeners are attached.
		if (activity.canCallPhone()) {
			final PhoneCallUri uri = LauncherUriUtil
					.createTelUri(phoneNumber);

			performClickPhone(
					activity,
					uri,
					makePhoneDialogHandler(activity, uri, null),
					null);
		}
	}
	private static BaseActivity.CheckedYesNoListener makePhoneDialogHandler(final TimerBaseActivity activity, final PhoneCallUri uri,
			final ArrayList<OnActionFiredListener> actionListener) {
		// The timer measures only the creation of the listener, not the user's answer.
		final long s = PerfTimer.start();
		try {
			return new BaseActivity.CheckedYesNoListener() {
				@Override
				public void performYes(boolean isChekced) {

					// Ticking the checkbox stores false, so later calls through either
					// performClickPhone skip the dialog; the call then runs with the listeners.
					if (isChekced) {
						// 確認ダイアログを非表示にする。
						PreferenceStore.getInstance().put(
								SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG,
								false);
					}

					callPhone(activity, uri, actionListener);
				}

				// Declining does nothing: no call is placed and no listener fires.
				@Override
				public void performNo(boolean isChekced) {
				}
			};
		} finally {
			PerfTimer.end(s);
		}
	}

	/**
	 * 確認ダイアログの設定に応じて、ダイアログを表示するか、そのままテル番号をコールします。
	 * @param activity アクティビティ
	 * @param uri コールするテル番号
	 * @param listener ダイアログの応答リスナ
	 * @param title アラートダイアログ表示のタイトル文字列
	 */
	private static void performClickPhone(
			final TimerBaseActivity activity,
			final PhoneCallUri uri,
			final BaseActivity.CheckedYesNoListener listener,
			final String title) {
		long s = PerfTimer.start();
		String titleStr = title;
		// A null or empty title falls back to the default title resource.
		if (StringUtil.isEmpty(title)) {
			titleStr = activity.getString(StringRes.YesNo_PhoneCallTitle);
		}
		// ダイアログ表示のON、OFF設定チェック
		// プリファレンスから設定を取得する
		boolean isShowCallConfirmDialog = PreferenceStore.getInstance().get(SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG,
				Boolean.class, true);
		// When the preference is false, the given dialog listener is never used, and the call is
		// placed without the caller's actions.
		if (isShowCallConfirmDialog) {

			// ダイアログを表示して承認を求める
			// 「次回以降確認しない」が入った場合は、以降このダイアログを表示しない
			activity.showYesNoCheckDialog(
					titleStr,
					String.format(activity.getString(StringRes.YesNo_PhoneCallMessage),
							LauncherUriUtil.getDialNum(uri)),
					activity.getString(StringRes.call_confirm_dialog_check_box_message),
					listener);
		} else {
			// ダイアログを表示せず発信
			PhoneCallUtil.phoneCall(
					uri,
					activity);
		}

		PerfTimer.end(s);
	}


	/**
	 * テル番号をコールします。
	 * <p>
	 * 
	 * 発信できるアプリが無い場合は警告を表示します。
	 * 確認ダイアログの設定に応じて、ダイアログを表示してから、もしくはそのまま発信します。
	 * <p>
	 * @param activity
	 * @param uri コールしたいテル番号
	 * @param actionListener コール後のアクションリスナー
	 * @param title ダイアログのタイトル
	 */
	private static void performClickPhone(
			final PhoneCallUri uri,
			final TimerBaseActivity activity,
			final ArrayList<OnActionFiredListener> actionListener,
			final String title) {

		// Without call permission the method returns silently, with no alert.
		if (!PhoneCallUtil.hasPhoneCallPermission(activity)) {
			// permissionが取得できてない場合は何もしない
			return;
		}

		// 作成したテル番号に対して、外部アプリを起動するIntentActionを判定する
		String phoneIntentAction = LauncherUriUtil.getPhoneIntentAction(uri);

		// 外部アプリを起動してテル番号を渡すIntentを作成する
		Intent intent = new Intent(phoneIntentAction, uri.getUri());
		// This intent is used only to check that some app resolves the chosen action and URI; the
		// call itself goes through PhoneCallUtil.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// 起動できるアクティビティが無い場合は警告を表示する
		if (!BaseActivity.checkImplicitIntent(activity.getApplicationContext(), intent)) {
			activity.showAlert(
					activity.getString(StringRes.Alert_AddressList_ErrorTitle),
					activity.getString(StringRes.Alert_AddressList_Tel_App_ErrorMessage));
			return;
		}

		// ダイアログ表示のON、OFF設定チェック
		// プリファレンスから設定を取得する
		boolean isShowCallConfirmDialog = PreferenceStore.getInstance().get(SHAREDPREF_KEY_IS_SHOW_CALL_CONFIRM_DIALOG,
				Boolean.class, true);
		// The preference is read here and again in the other overload. When it is true, that
		// overload shows the dialog, and the handler runs callPhone with the listeners on yes.
		if (isShowCallConfirmDialog) {
			performClickPhone(activity, uri, makePhoneDialogHandler(activity, uri, actionListener),
					title);
		} else {
			// ダイアログを表示せずに電話発信
			callPhone(activity, uri,
					actionListener);
		}
	}

}
