/*
 * Checks that Google Play Services can be used, starts the periodic heartbeat service, and keeps a
 * Firebase instance ID token in AppPreferences with the app version it was obtained under. setup
 * calls checkPlayServices first, then getRegistrationId. It requests a new token only when none is
 * stored or the stored version differs from the current one. The request is asynchronous, so setup
 * returns before the token is saved. A failed request saves nothing, which leaves the next setup
 * call to try again.
 */
package jp.selrerex.android.ui.helper.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.preference.AppPreferences;
import jp.selrerex.android.ui.services.GCMPeriodicHeartbeatService;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.util.StringUtil;
import lombok.SneakyThrows;

/**
 * Push通知の登録に関する部品です。
 * 
 * Push通知を受け取れるようにするには事前にデバイス登録が必要です。
 * Push通知用サービスからデバイスが割り当てられたRegistraionIDを受け取り、
 * アプリケーションに保持します。
 * 
 * このクラスはRegistrationIDを取得／登録するにあたりについて、以下の
 * 機能を実装しています。
 * 
 * <ul>
 * <li>RegistrationIDがバージョンアップで変更になった場合、新しいIDを自動で取得する
 * <li>未取得の場合自動的に取得を実行する
 * </ul>
 * 
 * このヘルパークラスでは、pushサービスからregistrationIDを取得して保持するところまで
 * を行います。RegistrationIDを取得した際は同時にアプリのバージョンを保持します。
 */
public class PushRegistrar {

	/**
	 * Google Play Servicesが現在の端末で利用可能かチェックします。
	 * 
	 * 対象となるプラットフォーム、バージョンをサポートしている場合trueを返します。
	 * 
	 * 利用できない環境下ではPlayServicesException 例外を発行する為、適切な
	 * でcatchを行ってください。
	 * 
	 * @see com.google.android.gms.common.GoogleApiAvailability
	 *      #isGooglePlayServicesAvailable(android.content.Context)
	 * @see com.google.android.gms.common.GoogleApiAvailability
	 *      #isUserResolvableError(int)
	 * @param context コンテキスト
	 * @return Google Play Services が現在の端末上で利用可能な場合true
	 * @throws PlayServicesException Google Play Serviceが不正な状態の場合
	 */
	@SneakyThrows
	public static boolean checkPlayServices(Context context) {
		// SneakyThrows lets this method throw PlayServicesException, a checked Throwable, without
		// declaring it; setup declares it for its callers.
		final long s = PerfTimer.start();

		boolean supported = AndroidDeviceHelper
				.isSuppoertedGooglePlayServices();
		// When the device helper reports no support, the method returns false without checking or
		// starting anything.
		if (supported) {
			// 念のため、端末がplayサービスに対応しているか確認する
			GoogleApiAvailability availablity = GoogleApiAvailability
					.getInstance();
			int code = availablity.isGooglePlayServicesAvailable(context);

			// Resolvable and fatal codes both throw the same exception with the code in its
			// message; they differ only in the debug log. The heartbeat service starts only on
			// SUCCESS.
			if (code == ConnectionResult.SUCCESS) {
			} else if (availablity.isUserResolvableError(code)) {
				PerfTimer.debug("PlayServicesUserRecoveryException");
				throw new PlayServicesException(String.format(
						"this device is not Suppoert Google Play Services.[%d]",
						code));
			} else {
				PerfTimer.debug("PlayServicesFatalException");
				throw new PlayServicesException(String.format(
						"this device is not Suppoert Google Play Services.[%d]",
						code));
			}
			// 定期実行
			Intent intent = new Intent(context,
					GCMPeriodicHeartbeatService.class);
			// From Android 8.0 (API 26) background apps cannot start ordinary services, so
			// startForegroundService is used there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				context.startForegroundService(intent);
			} else {
				context.startService(intent);
			}
		}
		PerfTimer.end(s);
		return supported;
	}

	/**
	 * アプリケーション内で保持しているRegistrationIDを返します。
	 * 
	 * RegistrationIDが存在しない、アプリのバージョンが違う場合、 nullを返します。
	 * 
	 * @param context コンテキスト
	 * @param application アプリケーション
	 * @return アプリケーション内で保持しているRegistrationID
	 */
	public static final String getRegistrationId(Context context,
			SelrerexApplication application) {

		long s = PerfTimer.start();
		// 保持しているRegistrationID取得
		AppPreferences pref = AppPreferences.getInstance();
		// A stored ID counts only if it was saved under the current app version.
		String registrationId = pref.getRegistorationID();

		PerfTimer.debug("registrationId=[%s]", registrationId);

		if (registrationId != null) {
			PerfTimer.debug("have a registration id.");

			String registeredVersion = pref.getAppVersion();
			String currentVersion = application.getAppVersion();

			PerfTimer.debug("registeredVersion=[%s].", registeredVersion);
			PerfTimer.debug("currentVersion=[%s].", currentVersion);

			// バージョンが上がった場合は、これまでのRegistrationIdを破棄
			// 既存バージョンと違う場合、新しいバージョンになっている
			if (!currentVersion.equals(registeredVersion)) {
				PerfTimer.debug("current version is not equals.");
				registrationId = null;
			}
		} else {
			PerfTimer.debug("registrationId is null.");
		}
		PerfTimer.debug("registrationId=[%s]", registrationId);
		PerfTimer.end(s);
		return registrationId;
	}

	/**
	 * Google Play Servicesが利用可能で、有効なRegistrationIDを保持していない場合、
	 * 新たにトークンを取得してアプリのバージョンと共に保持します。
	 * 
	 * @param context コンテキスト
	 * @param application アプリケーション
	 */
	public static final void setup(final Context context,
			final SelrerexApplication application) throws PlayServicesException, PlayServicesResolutionException {

		long s = PerfTimer.start();

		if (checkPlayServices(context)) {
			// 有効なRegistrationIDを取得していない場合は、新たに登録を行う
			if (StringUtil.isEmpty(getRegistrationId(context, application))) {
				FirebaseInstanceId.getInstance().getInstanceId()
						.addOnCompleteListener(
								new OnCompleteListener<InstanceIdResult>() {
									@Override
									public void onComplete(
											Task<InstanceIdResult> task) {
										// A failed task or a null result is only logged, and
										// nothing is stored.
										if (!task.isSuccessful()) {
											PerfTimer
													.debug("getInstanceId failed : "
															+ task.getException());
											return;
										}
										else if (task.getResult() == null) {
											PerfTimer
											.debug("result is null ");
											return;
										}

										long s = PerfTimer.start();
										// アプリバージョンの保持
										String registrationKey = task
												.getResult().getToken();

										AppPreferences pref = AppPreferences
												.getInstance();
										// The token and the version are written together, so
										// getRegistrationId accepts this token until the app
										// version changes.
										pref.setRegistorationID(registrationKey);
										pref.setAppVersion(application
												.getAppVersion());

										PerfTimer.debug("registrationKey=[%s]",
												registrationKey);
										PerfTimer.end(s);
									}
								});
			}
		}
		PerfTimer.end(s);
	}

}
