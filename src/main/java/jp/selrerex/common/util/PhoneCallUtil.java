/*
 * Starts a call from a PhoneCallUri. phoneCall sends tel URIs to nativePhoneCall, which may hand
 * the number to a 050Plus app in mcfgw mode or else place a native call. All other schemes go to
 * appliPhoneCall. Both native and app calls need the CALL_PHONE grant and return silently without
 * it. They then let the scheme behaviour from UrlSchemeFactory edit the Intent before starting it,
 * and show an alert when nothing handles it.
 */
package jp.selrerex.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.helper.action.LauncherUriUtil;
import jp.selrerex.android.ui.helper.action.PhoneCallUri;
import jp.selrerex.android.ui.permission.PermissionHelper;
import jp.selrerex.common.url.UrlSchemeFactory;

public class PhoneCallUtil {
    private static final String TAG = "PhoneUtil";

    /**
     * This immutable one-element list is both handed out by getRequiredPermissionForPhoneCall and
     * used for the grant check.
     */
    private static final List<String> REQUIRED_PERMISSIONS =
            Collections.singletonList(Manifest.permission.CALL_PHONE);


    private static void appliPhoneCall(PhoneCallUri uri, TimerBaseActivity activity) {
        // No prompt is shown here, so any permission request has to happen before this call.
        if (!hasPhoneCallPermission(activity)) {
            return;
        }

        activity.getApplicationContext();
        Intent intent = new Intent(LauncherUriUtil.getPhoneIntentAction(uri), uri.getUri());
        // NEW_TASK is set on this path only; the tel path starts its Intent without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        categoryFilter(intent, activity);
    }

    private static void callTelepone(PhoneCallUri uri, TimerBaseActivity activity) {
        if (!hasPhoneCallPermission(activity)) {
            return;
        }

        Log.i(TAG, "tel call " + uri);
        // Only the data URI passes through telSchemeFilter; the action is still derived from the
        // original uri.
        final Uri phoneUri = LauncherUriUtil.telSchemeFilter(uri.getUri());
        categoryFilter(new Intent(LauncherUriUtil.getPhoneIntentAction(uri), phoneUri), activity);
    }



    /** URLスキームに応じて起動Intentを編集する */
    static void categoryFilter(Intent intent) {
        // The scheme behaviour is chosen from the data string, so Intents without data stay
        // unchanged.
        if (intent.getData() == null) {
            return;
        }
        UrlSchemeFactory.getURLSchemeBehavior(intent.getData().toString()).editLaunchIntent(intent);
    }


    /** URLスキームに応じて起動Intentを編集し、アプリを起動する */
    private static void categoryFilter(Intent intent, TimerBaseActivity activity) {
        // Editing comes first because the edited Intent is the one launched.
        categoryFilter(intent);

        try{
            activity.startActivity(intent);
        }catch(ActivityNotFoundException ae){
            activity.showAlert(
                activity.getString(AppResources.StringRes.LaunchApp_ErrorTitle),
                "\u5bfe\u5fdc\u3059\u308b\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u304c\u3042\u308a\u307e\u305b\u3093\u3002");
        }
    }


    /**
     * 電話発信に必要なPermissionListを取得する
     * @return
     */
    public static List<String> getRequiredPermissionForPhoneCall() {
        return REQUIRED_PERMISSIONS;
    }

    /**
     * 電話発信に必要なPermissionを取得済みかどうかを確認する
     * @param activity カレントのActivity
     * @return 取得済みならtrue、まだの場合はfalse
     */
    public static boolean hasPhoneCallPermission(Activity activity) {
        Collection<String> grants = PermissionHelper.currentGrantedPermissions(activity, REQUIRED_PERMISSIONS);
        return hasValidFeatureWithGrantedPermissions(grants);
    }

    private static boolean hasValidFeatureWithGrantedPermissions(Collection<String> grants) {
        // True only if every required permission was granted, which here means CALL_PHONE.
        return grants.containsAll(REQUIRED_PERMISSIONS);
    }

    /**
     * 通話アプリ(mcfw)を起動する前にインストールチェックを行う。
     * mcfgwモード 且つ TelLinkActionFlag が有効 且つ 050PlusのアクションURIが設定されている場合のみ、インストールチェックを行う。
     *
     * それ以外の場合は、インストールチェックを行わず起動可能とする。
     *
     * @param application アプリケーションクラス
     * @param phoneNumber 電話番号
     * @return true:インストール済み/起動可能な場合 false:インストールされておらず起動できない場合
     */
    public static boolean mcfgwInstallCheck(SelrerexApplication application, String phoneNumber) {

        // Mirrors the conditions in nativePhoneCall. Given the same number, it returns false
        // exactly when that method would neither open 050Plus nor place a call: mcfgw mode and
        // TelLinkActionFlag on, a non-empty action URI, no 050Plus app for the number, and app
        // boot mode off.
        if(application.isMcfgwMode()) {
            String zero50plusActionUri = application.getZero50plusActionUri();

            if(application.isTelLinkActionFlag() && !StringUtil.isEmpty(zero50plusActionUri)) {

                boolean appBootMode = application.isAppBootMode();

                if(!application.has050PlusApplicaion(phoneNumber) && !appBootMode) {
                    return false;
                }
            }
        }
        return true;
    }

    private static void nativePhoneCall(PhoneCallUri uri, TimerBaseActivity activity, SelrerexApplication application) {

        if (application.isMcfgwMode()) {
            String zero50plusActionUri = application.getZero50plusActionUri();
            if(application.isTelLinkActionFlag() && !StringUtil.isEmpty(zero50plusActionUri)){
                boolean appBootMode = application.isAppBootMode();

                if(application.has050PlusApplicaion(LauncherUriUtil.getDialNum(uri))) {
                    // The dial number is appended unencoded after "tel=", and this Intent is
                    // started directly, without the CALL_PHONE check or categoryFilter.
                    Uri url = Uri.parse(zero50plusActionUri + "tel=" + LauncherUriUtil.getDialNum(uri));

                    activity.startActivity(new Intent(Intent.ACTION_VIEW, url));
                    return;
                }
                else if (!appBootMode) {
                    // 050Plusアプリが無く、アプリ起動モードでもない場合は通常の通話を行わない。
                    return;
                }
            }
        }

        // Reached outside mcfgw mode, when the flag or action URI is missing, or in app boot mode
        // with no matching 050Plus app.
        callTelepone(uri, activity);
    }


    public static void phoneCall(PhoneCallUri uri, TimerBaseActivity activity) {
        // A URI without a scheme gives null here and goes to appliPhoneCall.
        if ("tel".equals(uri.getUri().getScheme())) {
            nativePhoneCall(uri, activity, activity.getSelrerexApplication());
        } else {
            appliPhoneCall(uri, activity);
        }
    }
}
