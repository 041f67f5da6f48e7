/*
 * Connects WebView geolocation prompts to Android runtime location permissions. If fine and coarse
 * location are both already granted, the origin is allowed at once. Otherwise the origin and
 * callback are kept in fields and both permissions are requested. The host activity must forward
 * its onRequestPermissionsResult to this object, which answers the stored callback when the
 * request code matches.
 */
package jp.selrerex.android.ui.view.browser;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import androidx.core.app.ActivityCompat;

public class GeolocationChromeClient extends WebChromeClient {

    /**
     * The host activity must pass its permission results here unchanged for this code to be
     * recognised.
     */
    public static final int REQUEST_CODE_LOCATION_PERMISSION = 10001;
    private final Activity activity;
    /**
     * Only one pending prompt is held. A second prompt that arrives before the result replaces the
     * earlier origin and callback, and the fields are not cleared after they are answered.
     */
    private String geolocationOrigin;
    private GeolocationPermissions.Callback geolocationCallback;

    public GeolocationChromeClient(Activity activity) {
        this.activity = activity;
        this.geolocationCallback = null;
        this.geolocationOrigin = null;
    }

    /**
     * onGeolocationPermissionsHidePrompt.
     */
    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    /**
     * onGeolocationPermissionsShowPrompt.
     *
     * @param origin Geolocationに対して権限を個々に設定するためのorigin
     * @param callback コールバック：Callback
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
                                                   GeolocationPermissions.Callback callback) {
        // Both permissions must be granted. If either is missing, the request path below is taken.
        if (ActivityCompat.checkSelfPermission(
                activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                        activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // 許可済みなので、そのままコールバック
            callback.invoke(origin, true, true);

        } else {

            // 未許可なので許可状態をリクエスト
            // リクエスト時、コールバックと、Originをメンバーに退避しておく（onRequestPermissionsResultで呼び出すため）
            this.geolocationOrigin = origin;
            // The origin and callback are stored before requestPermissions because the answer
            // comes back asynchronously through onRequestPermissionsResult.
            this.geolocationCallback = callback;
            // 許可状況をリクエスト
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    REQUEST_CODE_LOCATION_PERMISSION);
        }

    }

    /**
     * 許可状況クエリの結果をコールバック
     *
     * @param requestCode  リクエストコード
     * @param permissions  パーミッション
     * @param grantResults パーミッション結果
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code is ignored. Access is allowed only when exactly two results are
        // present and both are granted. For example, [GRANTED, DENIED] gives false, and so does an
        // empty array from a cancelled request. retain=false makes WebView ask again next time.
        if (requestCode == REQUEST_CODE_LOCATION_PERMISSION) {
            // 許可状態をレポート
            boolean allowed = (permissions.length == 2 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED);
            // 許可状態をコールバック
            if (geolocationCallback != null) geolocationCallback.invoke(
                    this.geolocationOrigin, allowed, false);
        }
    }

}
