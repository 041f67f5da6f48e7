/*
 * Decides how biometric unlock is offered for the PIN lock, using stored preferences and the
 * device's biometric status, and shows the matching dialogs. The constructor caches two preference
 * values, the support fragment manager and a BiometricManager. The status queries each call
 * canAuthenticate with BIOMETRIC_WEAK and sort the result codes differently.
 * onNormalTerminalActivity is the entry point. If no network flag is set, it may send the user to
 * system security settings or log them out, depending on the stored mode. Otherwise it shows the
 * authentication dialog fragment once, tracked by tag. The dialog helpers call empty protected
 * hooks that subclasses can override.
 */
package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentManager;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.fragment.PincodeTouchIDAuthenticateDialogFragment;

public class PincodeTouchIdManager {

    /**
     * These values are stored under the "PincodeTouchID" preference; isUsedTouchID treats 1, 3 and
     * 4 as biometrics in use and 0 and 2 as not.
     */
    public static final int PINCODE_TOUCHID_MODE_NONE = 0;      // TouchID未使用
    public static final int PINCODE_TOUCHID_MODE_FORCE = 1;     // TouchID強制
    public static final int PINCODE_TOUCHID_MODE_ANY_NASHI = 2;  // TouchIDなしでもOK
    public static final int PINCODE_TOUCHID_MODE_ANY_ARI = 3;    // TouchIDありでもOK
    public static final int PINCODE_TOUCHID_MODE_REQUIRED = 4;   // TouchID必須


    /**
     * Stored as the global object "PincodeTouchidReturnSetting" just before the system security
     * settings screen is launched.
     */
    public static final String RETURN_SETTING = "1";

    private final String TAG = PincodeTouchIdManager.class.getSimpleName();

    protected SelrerexApplication mApplication;
    protected SharedPreferences mAppPrefs;
    protected BaseActivity activity;

    protected BiometricManager biometricManager;
    /**
     * Read once in the constructor; only the value 1 makes isUsedStandard return true.
     */
    protected int touchidUsedStandard = 0;
    /**
     * Defaults to 3 when "PincodeLogoutMax" is absent, and is passed to the authentication
     * fragment when it is created.
     */
    protected int touchidLogoutMax = 0;

    /**
     * Assigned in the network branch of onNormalTerminalActivity and used by the second button of
     * the select dialog to dismiss an open authentication dialog.
     */
    private PincodeTouchIDAuthenticateDialogFragment touchidFragment = null;
    private FragmentManager fragmentManager = null;
    /**
     * The same tag is used to show the fragment and to look it up, so a repeated call finds the
     * existing fragment instead of stacking a second one.
     */
    public static final String DIALOG_FRAGMENT_TAG = "biometricFragment";

    /**
     * actView must be non-null, because its fragment manager and context are taken here; the two
     * cached preferences are not re-read if they change later.
     */
    public PincodeTouchIdManager(SelrerexApplication application, SharedPreferences prefs, BaseActivity actView)
    {
        this.mApplication = application;
        this.mAppPrefs = prefs;
        this.activity = actView;

        touchidUsedStandard = mAppPrefs.getInt("PincodeTouchIDUsedStandard", 0);
        touchidLogoutMax =  mAppPrefs.getInt("PincodeLogoutMax", 3);

        fragmentManager = this.activity.getSupportFragmentManager();

        biometricManager = BiometricManager.from(this.activity);
    }

    public int getTouchidLogoutMax() {
        return touchidLogoutMax;
    }

    /**
     * Read from preferences on every call, unlike the two values cached by the constructor.
     */
    public int getTouchidMode(){
        return mAppPrefs.getInt("PincodeTouchID", PINCODE_TOUCHID_MODE_NONE);
    }

    /**
     * True only for BIOMETRIC_SUCCESS; below API 23 (M) it is always false.
     */
    public boolean isAvailableTouchid(){
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ret = (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS);
        }
        return ret;
    }

    /**
     * Also counts BIOMETRIC_STATUS_UNKNOWN as enrolled, so this can be true when
     * isAvailableTouchid is false.
     */
    public boolean isEnrolledTouhcid() {
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int errorCode = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);

            ret = ( (errorCode == BiometricManager.BIOMETRIC_SUCCESS) ||
                    (errorCode == BiometricManager.BIOMETRIC_STATUS_UNKNOWN) );
            if(ret == false){
                Log.d(TAG, "biometric() Not regist");
            }
        }else{
            Log.d(TAG, "isEnrolledFingerprints() APILevel less 22 ");
        }
        return ret;
    }

    /**
     * Adds BIOMETRIC_ERROR_NONE_ENROLLED to the accepted codes, so a device with a sensor but
     * nothing registered still returns true.
     */
    public boolean isHardWareDetected(){
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int errorCode = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);

            ret = (errorCode == BiometricManager.BIOMETRIC_SUCCESS ||
                    errorCode == BiometricManager.BIOMETRIC_STATUS_UNKNOWN ||
                    errorCode == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        }
        if(ret == false){
            Log.d(TAG, "isHardWareDetected() APILevel less 22 ");
        }
        return ret;
    }

    /**
     * True only when the sensor exists but nothing is enrolled.
     */
    public boolean isNoneEnrolledTouchid(){
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int errorCode = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
            ret = (errorCode == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        }
        return ret;
    }

    public boolean isUsedStandard() {
        return (touchidUsedStandard == 1)? true : false;
    }

    /**
     * A stored PIN length of 0 returns false in every mode. For example, a size of 4 with mode 3
     * gives true, while a size of 4 with mode 2 gives false.
     */
    public boolean isUsedTouchID() {

        boolean ret = false;

        int pkey_size = mAppPrefs.getInt("PincodeSize", 0);
        if(pkey_size == 0 ){
            ret = false;
            return ret;
        }

        int uptbl_touchid = mAppPrefs.getInt("PincodeTouchID", 0);
        switch( uptbl_touchid ){
            case PINCODE_TOUCHID_MODE_REQUIRED:
            case PINCODE_TOUCHID_MODE_FORCE:
            case PINCODE_TOUCHID_MODE_ANY_ARI:
                ret = true;
                break;
        }
        return ret;
    }


    /**
     * With networkFlg false, mode 4 shows a one-button alert, modes 1 and 3 show a two-button
     * choice, and modes 0 and 2 do nothing. With networkFlg true, the authentication fragment is
     * shown. Below API 23 nothing happens.
     */
    public void onNormalTerminalActivity(boolean networkFlg) {

        Log.d(TAG,"onNormalTerminalActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (networkFlg == false) {
                if (getTouchidMode() == PINCODE_TOUCHID_MODE_REQUIRED) {
                    // 未登録：TouchID必須
                    showAlertDialog(activity, activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title),
                            activity.getString(AppResources.StringRes.Fingerprint_enrolled_description),
                            new AlertActionHandler() {
                                @Override
                                public void perform() {
                                    mApplication.setGlobalObject("PincodeTouchidReturnSetting", RETURN_SETTING);

                                    // ACTION_SECURITY_SETTINGS opens the system security screen
                                    // where biometrics can be enrolled.
                                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                                    activity.startActivity(intent);
                                }
                            });

                } else if (getTouchidMode() == PINCODE_TOUCHID_MODE_FORCE || getTouchidMode() == PINCODE_TOUCHID_MODE_ANY_ARI) {
                    showSelectDialog(activity,
                            activity.getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title),
                            activity.getString(AppResources.StringRes.Fingerprint_enrolled_description_YesNo),
                            new SelectDialogListener() {
                                @Override
                                public void perform1st() {
                                    mApplication.setGlobalObject("PincodeTouchidReturnSetting", RETURN_SETTING);

                                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                                    activity.startActivity(intent);
                                }

                                @Override
                                public void perform2nd() {
                                    // Dismiss only a dialog that is showing and not already being
                                    // removed, so a dialog that is closing is not dismissed again.
                                    if(touchidFragment != null)
                                        if(touchidFragment.getDialog() != null && touchidFragment.getDialog().isShowing() && !touchidFragment.isRemoving()) {
                                            touchidFragment.dismiss();
                                        }
                                    // Logging out runs whether or not an authentication dialog was
                                    // open.
                                    activity.standardAuthLogout();
                                }
                            });
                }

            } else {
                // If the fragment already exists, for example after the activity is recreated, it
                // is reused and the error count is not reset.
                touchidFragment = (PincodeTouchIDAuthenticateDialogFragment) fragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG);
                if(touchidFragment == null) {
                    Log.d(TAG,"TouchID start.");
                    // The error count is stored as the string "0" in the global store before each
                    // new authentication dialog.
                    mApplication.setGlobalObject("PincodeErrorCount", Integer.toString(0));
                    touchidFragment = PincodeTouchIDAuthenticateDialogFragment.newInstance(getTouchidMode(), getTouchidLogoutMax() );
                    touchidFragment.show(fragmentManager, DIALOG_FRAGMENT_TAG);
                    Log.d(TAG,"TouchID end.");
                }
            }
        }
    }

    /**
     * Empty hooks for subclasses. The show hooks run before dialog.show(), and the dismiss hooks
     * run after dismiss() and before the handler.
     */
    protected void onDismissAlertDialog(){};
    protected void onDismissSelectDialog(){};
    protected void onShowAlertDialog(){};
    protected void onShowSelectDialog(){};

    /**
     * 警告ダイアログを表示する
     */
    public void showAlertDialog(final Activity actView, String title, String message, final AlertActionHandler handler) {

        final Dialog dialog = new Dialog(actView);
        dialog.setContentView(AppResources.LayoutRes.pincodetouchid_alert_dialog);
        dialog.setTitle(title);
        // The dialog cannot be cancelled, so its button is the only way to close it and reach the
        // handler.
        dialog.setCancelable(false);

        TextView tv_msg = (TextView)dialog.findViewById(AppResources.IdRes.PincodeTouchID_Alert_MainMessage);
        tv_msg.setText(message);

        Button btn = (Button)dialog.findViewById(AppResources.IdRes.PincodeTouchID_Alert_Btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss before calling the handler, so the dialog is gone before the handler
                // starts another activity.
                dialog.dismiss();
                onDismissAlertDialog();
                // A null handler is allowed; the button then only closes the dialog.
                if(handler != null)
                    handler.perform();
            }
        });
        onShowAlertDialog();
        dialog.show();

    }

    public interface AlertActionHandler {
        void perform();
    }
    /**
     * Works like showAlertDialog but has two buttons. Each button dismisses the dialog, calls
     * onDismissSelectDialog, then calls its own listener method.
     */
    public void showSelectDialog(final Activity actView, String title, String message, final SelectDialogListener listener) {

        final Dialog dialog = new Dialog(actView);
        dialog.setContentView(AppResources.LayoutRes.pincodetouchid_select_dialog);
        dialog.setTitle(title);
        dialog.setCancelable(false);

        TextView tv_msg = (TextView)dialog.findViewById(AppResources.IdRes.PincodeTouchID_Select_MainMessage);
        tv_msg.setText(message);

        Button btn_1st = (Button)dialog.findViewById(AppResources.IdRes.PincodeTouchID_Select_1stBtn);
        btn_1st.setOnClickListener(v -> {
            dialog.dismiss();
            onDismissSelectDialog();
            if(listener != null)
                listener.perform1st();
        });

        Button btn_2nd = (Button)dialog.findViewById(AppResources.IdRes.PincodeTouchID_Select_2ndBtn);
        btn_2nd.setOnClickListener(v -> {
            dialog.dismiss();
            onDismissSelectDialog();
            if(listener != null)
                listener.perform2nd();
        });
        onShowSelectDialog();
        dialog.show();
    }

    public interface SelectDialogListener {
        /**
         * Runs for the first button, which onNormalTerminalActivity uses to open security
         * settings.
         */
        void perform1st();
        /**
         * Runs for the second button, which onNormalTerminalActivity uses to log out.
         */
        void perform2nd();
    }

}
