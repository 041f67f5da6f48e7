/*
 * Shows a translucent, non-cancelable fingerprint authentication screen for PIN-code login and
 * acts on the results reported back by PincodeTouchIdHelper. The host must be a BaseActivity.
 * onAttach stores it, onCreate builds a separate warning dialog, and onCreateView reads the mode
 * and logout-limit arguments and creates the helper with this fragment as its callback. onResume
 * and onPause then start and stop listening. On success the stored PIN error count is reset, the
 * activity logs in and the dialog closes; an error or a declined confirmation closes it and logs
 * out.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.DialogFragment;

import jp.selrerex.android.resource.AppResources;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.helper.touchid.PincodeTouchIdHelper;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.PincodeTouchIdManager;

public class PincodeTouchIDAuthenticateDialogFragment extends DialogFragment implements PincodeTouchIdHelper.AuthCallback {
    private final String TAG = PincodeTouchIDAuthenticateDialogFragment.class.getSimpleName();
    private BaseActivity mActivity;
    /**
     * Created in onCreateView. onPause, onResume and cancelHandler all dereference it, so they
     * rely on the view having been created first.
     */
    private PincodeTouchIdHelper mPincodeTouchIDUiHelper;

    private static final String KEY_TOUCHID_MODE = "key_touchid_mode";
    private static final String KEY_TOUCHID_LOGOUTMAX = "key_touchid_logoutmax";
    private int mTouchidMode;
    /**
     * Logout limit read from the arguments and handed unchanged to the helper; nothing else in
     * this class reads it.
     */
    private int mTouchidMaxCount;
    private View rootView;
    /**
     * Passed as-is to every startListening call.
     */
    private FingerprintManager.CryptoObject mCryptoObject;

    /**
     * Secondary non-cancelable dialog that shows biometric error messages. It is closed on resume,
     * on cancel and when the view is destroyed.
     */
    private Dialog mWarningDialog;
    private TextView mWarningDialogMessageTv;

    public PincodeTouchIDAuthenticateDialogFragment() {
        Log.d(TAG, "PincodeTouchIDAuthenticateDialogFragment()");
    }

    private void dismissWarningDialog() {
        // A null dialog is skipped, for example when onCreate ran without a host, so callers need
        // no check.
        if(mWarningDialog != null && mWarningDialog.isShowing()) {
            mWarningDialog.dismiss();
        }
    }
    private void initWarningDialog() {
        // Needs the host stored by onAttach. Without it no warning dialog is built, and
        // showWarningDialog then does nothing.
        if(mActivity == null)
            return;

        mWarningDialog = new Dialog(mActivity);
        // The user cannot back out of the message; it closes only through dismissWarningDialog.
        mWarningDialog.setCancelable(false);
        mWarningDialog.setTitle(mActivity.getString(AppResources.StringRes.notifications));

        final LinearLayout linearlayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        linearlayout.setLayoutParams(layoutparams);
        // setPadding takes raw pixels, not dp.
        linearlayout.setPadding(24, 0, 24, 24);
        linearlayout.setGravity(Gravity.CENTER);
        mWarningDialogMessageTv = new TextView(mActivity);
        mWarningDialogMessageTv.setTextColor(mActivity.getColor(AppResources.ColorRes.white));
        mWarningDialogMessageTv.setGravity(Gravity.CENTER_HORIZONTAL);
        linearlayout.addView(mWarningDialogMessageTv);
        mWarningDialog.setContentView(linearlayout);
    }
    /**
     * Packs the mode and logout limit into the arguments bundle so they survive fragment
     * re-creation; onCreateView reads them back.
     */
    public static PincodeTouchIDAuthenticateDialogFragment newInstance(
            int touchidMode, int logoutmax) {
        final PincodeTouchIDAuthenticateDialogFragment pincodeTouchIDFragment = new PincodeTouchIDAuthenticateDialogFragment();
        android.util.Log.d("PincodeTouchIDAuthent", "newInstance");
        final Bundle arg = new Bundle();
        arg.putInt(KEY_TOUCHID_MODE, touchidMode);
        arg.putInt(KEY_TOUCHID_LOGOUTMAX, logoutmax);

        pincodeTouchIDFragment.setArguments(arg);
        return pincodeTouchIDFragment;
    }

    private void showWarningDialog(String message) {
        // Ignores the call while a message is already showing, so repeated errors neither stack
        // dialogs nor replace the visible text.
        if(mWarningDialog == null || mWarningDialog.isShowing()) {
            return;
        }
        if(mWarningDialogMessageTv != null) {
            mWarningDialogMessageTv.setText(message);
        }
        mWarningDialog.show();
    }

    /**
     * Maps helper error codes to UI. Codes 7 and 9 each show their own warning message. Code 11
     * calls onNormalTerminalActivity(false) on the activity's PincodeTouchIdManager if one exists.
     * Any other code is only logged.
     */
    private final PincodeTouchIdHelper.BiometricErrorCallback mBiometricErrorCallback = new PincodeTouchIdHelper.BiometricErrorCallback() {
        @Override
        public void onBiometricError(int errorCode) {
            PincodeTouchIdManager touchIDUtil;
            switch (errorCode) {
                case 7:
                    showWarningDialog(mActivity.getString(AppResources.StringRes.biometric_maximum_number_of_authentication_message));
                    break;
                case 9:
                    showWarningDialog(mActivity.getString(AppResources.StringRes.biometric_authentication_disable_message));
                    break;
                case 11:
                    touchIDUtil = mActivity.getTouchidUtil();
                    if(touchIDUtil != null)
                        touchIDUtil.onNormalTerminalActivity(false);
                    break;
                default:
                    PerfTimer.debug("BiometricErrorCallback errorCode = " + errorCode);
                    break;
            }
        }
    };

    /**
     * キャンセル時処理の特別対応
     */
    public void selfCancelHandler() {
        cancelHandler();
    }
    /**
     * キャンセル時処理
     */
    public void cancelHandler() {
        Log.d(TAG, "cancelHandler()");

        // Listening stops on every cancel, even when a confirmation is already open and the method
        // returns just below.
        mPincodeTouchIDUiHelper.stopListening();

        // The confirm flag stops a second cancel from opening another dialog while one is up.
        // performYes, performNo and the required-alert action clear it again.
        if (mPincodeTouchIDUiHelper.isConfirmDialog()) {
            return;
        }
        mPincodeTouchIDUiHelper.setConfirmDialog(true);

        // 残っている可能性のあるエラー確認処理を消す
        rootView.removeCallbacks(mPincodeTouchIDUiHelper.mErrorConfirmRunnable);
        // Mode 4 gets a single-action alert that restarts listening, while modes 1 and 3 get a
        // yes/no choice. For any other mode no dialog is shown and the flag stays true, so later
        // cancels return early above.
        if (mTouchidMode == 4) {
            confirmFingerprintRequired(this,
                    getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title),
                    getString(AppResources.StringRes.Fingerprint_Alert_Confirm_description));
        } else if (mTouchidMode == 1 || mTouchidMode == 3) {
            confirmFingerprint(this,
                    getString(AppResources.StringRes.Fingerprint_Alert_Confirm_title),
                    getString(AppResources.StringRes.Fingerprint_YesNo_Confirm_description));
        }
    }

    public void confirmFingerprintRequired(final PincodeTouchIDAuthenticateDialogFragment touchidfragment, String title, String description) {
        Log.d(TAG, "confirmFingerprintRequired()");

        // The alert's only action clears the confirm flag before restarting listening, so a later
        // cancel can show the alert again.
        wrapperShowAlert(title, description,
                () -> {
                    mPincodeTouchIDUiHelper.setConfirmDialog(false);
                    mPincodeTouchIDUiHelper.startListening(mCryptoObject);
                });
    }

    public void wrapperShowAlert(final String title, final String description, final BaseActivity.AlertAction callback) {
        mActivity.showAlert(title, description, callback);
    }

    public void confirmFingerprint(final PincodeTouchIDAuthenticateDialogFragment touchidfragment, final String title, final String description) {
        Log.d(TAG, "confirmFingerprint()");

        // Yes clears the flag and resumes listening. No clears it, then closes this dialog and
        // logs out through wrapperTouchidCancel.
        wrapperShowYesNoDialog(title, description, new BaseActivity.YesNoListener() {
            @Override
            public void performYes() {
                mPincodeTouchIDUiHelper.setConfirmDialog(false);
                mPincodeTouchIDUiHelper.startListening(mCryptoObject);
            }

            @Override
            public void performNo() {
                mPincodeTouchIDUiHelper.setConfirmDialog(false);
                touchidfragment.wrapperTouchidCancel();
            }
        });
    }

    public void wrapperShowYesNoDialog(final String title, final String description, final BaseActivity.YesNoListener callback) {
        mActivity.showYesNoDialog(title, description, callback);
    }

    /**
     * Dismisses before logging out, in the same order as onError.
     */
    public void wrapperTouchidCancel() {
        this.dismiss();
        mActivity.standardAuthLogout();
    }

    @Override
    public void onAuthenticated() {
        Log.d(TAG, "onAuthenticated() Authetication Success.");

        // エラーカウントをクリアするのに"0"をセットする
        final String key = "PincodeErrorCount";
        // Stored as the string "0" rather than an int, so whatever reads PincodeErrorCount gets a
        // string.
        mActivity.setGlobalObject(key, Integer.toString(0));

        // Login is triggered before dismiss, while the fragment is still attached to mActivity.
        mActivity.touchidLogin();
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must extend BaseActivity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity)context;
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "onCancel()");

        // キャンセル処理
        dismissWarningDialog();
        cancelHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");

        super.onCreate(savedInstanceState);
        final int style = DialogFragment.STYLE_NORMAL;
        final int theme = android.R.style.Theme_Translucent_NoTitleBar;
        setStyle(style, theme);

        // Built here, after onAttach has set mActivity, which initWarningDialog needs.
        initWarningDialog();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 指紋認証ダイアログレイアウトの読み込み
        final View view = inflater.inflate(AppResources.LayoutRes.fingerprint_dialog_container, container, false);

        // 引数から値をセット
        if ( getArguments() != null ) {
            // A missing key reads as 0, which matches none of the modes that cancelHandler and
            // onPause check.
            mTouchidMode = getArguments().getInt(KEY_TOUCHID_MODE);
            mTouchidMaxCount = getArguments().getInt(KEY_TOUCHID_LOGOUTMAX);
        }
        final String title = mActivity.getApplicationInfo()
                .loadLabel(mActivity.getPackageManager()).toString()
                + " "
                + getString(AppResources.StringRes.Fingerprint_authentication_title);
        rootView = view.findViewById(AppResources.IdRes.fingerprint_dialog_container);

        // Back press and outside touch do not cancel the DialogFragment. Cancellation is handled
        // through onCancel() and selfCancelHandler instead.
        setCancelable(false);

        // This fragment is the callback, so the helper's success, error and cancel results arrive
        // in onAuthenticated, onError and onCancel.
        mPincodeTouchIDUiHelper = new PincodeTouchIdHelper(BiometricManager.from(mActivity),
                                                        title,
                                                        rootView,
                                                        mTouchidMaxCount,
                                                        mTouchidMode,
                                                        this, this);
        mPincodeTouchIDUiHelper.setBiometricErrorCallback(mBiometricErrorCallback);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Closes the warning dialog before the view is torn down, so it does not outlive the
        // fragment's UI.
        dismissWarningDialog();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError() {
        Log.d(TAG, "onError() Authentication Error.");
        this.dismiss();
        // Any reported authentication error ends the session: dismiss first, then the standard
        // logout.
        mActivity.standardAuthLogout();
    }
    @Override
    public void onPause() {
        Log.d(TAG, "onPause()");

        super.onPause();
        // 指紋処理中断(リスナーを停止します)
        mPincodeTouchIDUiHelper.stopListening();

        // In mode 4 the confirm flag is cleared on pause, so after resuming a new cancel can show
        // the alert again.
        if (mTouchidMode == 4)
            mPincodeTouchIDUiHelper.setConfirmDialog(false);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume()");

        // 指紋関連の処理を実行開始します。
        super.onResume();
        // Any error message left from before the pause is cleared before listening restarts.
        dismissWarningDialog();
        mPincodeTouchIDUiHelper.startListening(mCryptoObject);

    }
}
