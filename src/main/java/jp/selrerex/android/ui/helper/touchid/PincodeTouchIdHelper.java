/*
 * Wraps an androidx BiometricPrompt for a PIN-code screen and turns its results into calls on an
 * AuthCallback, each posted to rootView. The constructor builds one prompt and its prompt info,
 * and startListening and the timeout case both reuse them. Errors are sorted into four groups:
 * some are ignored, a timeout shows the prompt again, cancel buttons report onCancel, and lockout
 * or no-biometrics codes also go to an optional BiometricErrorCallback. Lockouts and unhandled
 * codes are checked against maxError and end in onCancel after 40 seconds or onError after 1
 * second. Success resets the count and reports onAuthenticated after 1 second.
 */
package jp.selrerex.android.ui.helper.touchid;

import android.hardware.fingerprint.FingerprintManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import java.util.concurrent.Executor;

import jp.selrerex.android.res.AppResources;
import jp.selrerex.android.ui.fragment.PincodeTouchIDAuthenticateDialogFragment;
import jp.selrerex.android.ui.util.LocalFileHelper;
import jp.selrerex.android.ui.util.PerfTimer;

public class PincodeTouchIdHelper extends BiometricPrompt.AuthenticationCallback {

    private final String TAG = PincodeTouchIdHelper.class.getSimpleName();

    /**
     * 40,000 ms (40 seconds) pass before onCancel is delivered for an error that is still under
     * the limit.
     */
    private final static long WAIT_CONFIRM_DIALOG_MILLIS = 1000 * 40;

    /**
     * Delay before onError once the error limit is reached.
     */
    private final static long WAIT_LOGOUT_MILLIS=1000;

    /**
     * Delay between a successful match and onAuthenticated.
     */
    private final static long WAIT_SUCCESS_MILLIS = 1000;

    /**
     * Only ERROR_LOCKOUT increments this; success clears it, and mode 4 clears it before every
     * limit check.
     */
    private int authErrorCount=0;

    /**
     * Limit compared with authErrorCount; a value of 0 sends every counted error to onError.
     */
    private int mMaxErrorCount=0;
    /**
     * The root layout of this view. Used to post the callbacks.
     */
    private View rootView;

    /**
     * onAuthenticated is for success, onCancel for cancel buttons and errors under the limit, and
     * onError for the limit being reached or biometrics being unavailable at start.
     */
    private final AuthCallback mCallback;

    private final BiometricManager biometricManager;

    /**
     * 生体認証プロンプトダイアログの入力状態
     */
    private boolean inputStatus = false;

    /**
     * 指紋認証Dialogを使用する場合は、真になる。
     */
    private boolean confirmDialog = false;

    /**
     * 端末ごとのTouchID＆CancelButtonのモードを表す
     */
    private int mTouchidMode = 0;

    public interface AuthCallback{
        void onAuthenticated();
        void onCancel();
        void onError();
    }

    private BiometricPrompt biometricPrompt;

    private BiometricPrompt.PromptInfo promptInfo;


    /**
     * The fragment must already be attached, since requireContext throws otherwise; the prompt's
     * results then arrive on the main thread through this object.
     */
    public PincodeTouchIdHelper(final BiometricManager BiometricManager,
                                String title,
                                View rootView,
                                int maxError,
                                int mBiometricMode,
                                @NonNull final AuthCallback callback,
                                PincodeTouchIDAuthenticateDialogFragment fragment) {
        Log.d(TAG, "PincodeTouchIDUiHelper()");

        biometricManager = BiometricManager;
        this.rootView = rootView;
        mMaxErrorCount = maxError;
        mTouchidMode =mBiometricMode;
        mCallback = callback;

        // The negative button text is required here because no device-credential authenticator is
        // allowed; with confirmation required, a passive biometric such as a face still needs an
        // explicit tap.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(fragment.getString(AppResources.StringRes.Fingerprint_authentication_cancel).toUpperCase())
                .setDescription( fragment.getString(AppResources.StringRes.biometric_authentication_description))
                .setConfirmationRequired(true)
                .build();

        Executor main = ContextCompat.getMainExecutor(fragment.requireContext());
          biometricPrompt = new BiometricPrompt(fragment,main, this);

    }

    public boolean isConfirmDialog() {
        return confirmDialog;
    }


    /**
     * 指紋認証が登録されていて有効か返します。
     * @return 有効であればtrue
     */
    public boolean isFingerprintAuthAvailable() {

        // Asks whether either a strong or a weak biometric can be used.
        int canAuth =biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.BIOMETRIC_WEAK);
        switch (canAuth){
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;

            // An unknown status counts as available, so the prompt is still shown and any real
            // problem comes back through onAuthenticationError.
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                return true;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED: //指紋登録なし
            default:
            return false;
        }
    }

    public boolean isInputStatus() {
        return inputStatus;
    }


    @Override
    public void onAuthenticationError(int errMsgId, @NonNull CharSequence errString) {
        Log.d(TAG, "onAuthenticationError(): "+errMsgId+" ---- "+errString);

        switch(errMsgId) {
            // Ignored entirely: it is not counted and no callback fires.
            case BiometricPrompt.ERROR_CANCELED: //5
                Log.d(TAG, "onAuthenticationError() ERROR_CANCELED No Count this Error.");
                return;

            // This is the only case that raises the error count; after notifying, it breaks out of
            // the switch and continues to the limit check below.
            case BiometricPrompt.ERROR_LOCKOUT: //7
                Log.d(TAG, "onAuthenticationError() ERROR_LOCKOUT");
                authErrorCount++;
                if (mBiometricErrorCallback != null) {
                    mBiometricErrorCallback.onBiometricError(BiometricPrompt.ERROR_LOCKOUT);
                }
                break;

            // Only the optional error callback hears about a permanent lockout; AuthCallback gets
            // nothing.
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT: //9
                if (mBiometricErrorCallback != null) {
                    mBiometricErrorCallback.onBiometricError(BiometricPrompt.ERROR_LOCKOUT_PERMANENT);
                }
                Log.d(TAG, "onAuthenticationError() ERROR_LOCKOUT_PERMANENT");
                return;

            // The prompt is shown again with the same prompt info, and nothing is counted.
            case BiometricPrompt.ERROR_TIMEOUT: //3
                Log.d(TAG, "onAuthenticationError() ERROR_TIMEOUT");
                // 時間切れの場合TouchIDダイアログが消えるので、再表示する。
                rootView.post(
                    () -> {
                        biometricPrompt.authenticate(promptInfo);
                    }
                );

                return;
            case BiometricPrompt.ERROR_NO_BIOMETRICS: //11
                if (mBiometricErrorCallback != null) {
                    mBiometricErrorCallback.onBiometricError(BiometricPrompt.ERROR_NO_BIOMETRICS);
                }
                Log.d(TAG, "onAuthenticationError() ERROR_NO_BIOMETRICS");
                return;

            // This and the hardware, space, processing and vendor codes below are only logged,
            // then take the limit check without raising the count.
            case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL: //14
                Log.d(TAG, "onAuthenticationError() ERROR_NO_DEVICE_CREDENTIAL");
                break;

            // There is no break, so a user cancel falls into the negative-button case, and both
            // post onCancel with no delay.
            case BiometricPrompt.ERROR_USER_CANCELED : //10
                Log.d(TAG, "onAuthenticationError() ERROR_USER_CANCELED");
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON : //13
                Log.d(TAG, "onAuthenticationError() ERROR_NEGATIVE_BUTTON");
                rootView.post(mCancelConfirmRunnable);
                return;

            case BiometricPrompt.ERROR_HW_NOT_PRESENT: //12
                Log.d(TAG, "onAuthenticationError() ERROR_HW_NOT_PRESENT");
                break;


            case BiometricPrompt.ERROR_HW_UNAVAILABLE: //1
                Log.d(TAG, "onAuthenticationError() ERROR_HW_UNAVAILABLE");
                break;

            case BiometricPrompt.ERROR_NO_SPACE: //4
                Log.d(TAG, "onAuthenticationError() ERROR_NO_SPACE");
                break;

            case BiometricPrompt.ERROR_UNABLE_TO_PROCESS: //2
                Log.d(TAG, "onAuthenticationError() ERROR_UNABLE_TO_PROCESS");
                break;

            case BiometricPrompt.ERROR_VENDOR: //8
                Log.d(TAG, "onAuthenticationError() ERROR_VENDOR");
                break;

            default:
                break;

        }

        Log.d(TAG, "onAuthenticationError() Unrecoverable error. errMsgId="+errMsgId+" errMsg="+errString);

        //モード4の場合、カウントをリセットします。
        if(mTouchidMode == 4){
            authErrorCount=0;
        }

        PerfTimer.debug( "authErrorCount= "+ authErrorCount + " mMaxErrorCount = "+ mMaxErrorCount);

        // Example with maxError 3: the first two lockouts give onCancel after 40 s and clear local
        // data, and the third makes the count 3, so onError follows after 1 s. In mode 4 the count
        // is always 0 here, so any maxError of 1 or more always takes the cancel path.
        if (authErrorCount<mMaxErrorCount) {
            // エラー回数が上限未満の場合、キャンセル扱いにする。
            rootView.postDelayed(mErrorConfirmRunnable,WAIT_CONFIRM_DIALOG_MILLIS);

            // Runs at once, not after the delay, and only on the under-limit path.
            LocalFileHelper.clearLocalFileData();

        } else {
            // エラー回数が上限に達した場合、エラーとして通知する。
            rootView.postDelayed(mErrorLogoutRunnable,WAIT_LOGOUT_MILLIS);
        }

    }

    /**
     * A rejected finger keeps the prompt open and is neither counted nor reported.
     */
    @Override
    public void onAuthenticationFailed() {
        //登録していない指紋の場合
        Log.d(TAG, "onAuthenticationFailed() Unregisted.");
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        Log.d(TAG, "onAuthenticationSucceeded() Authentication Success.");

        inputStatus=false;
        authErrorCount=0;

        // If rootView is null, success is never delivered to the callback.
        if(rootView != null) {
            rootView.postDelayed(mCallback::onAuthenticated,WAIT_SUCCESS_MILLIS);
        }
    }

    public void setConfirmDialog(boolean confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    public void setInputStatus(boolean inputStatus) {
        this.inputStatus = inputStatus;

    }

    /**
     * When biometrics are unavailable, onError runs synchronously on the caller's thread instead
     * of being posted. The prompt is shown only when no confirm dialog is in use and no input is
     * in progress.
     */
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        Log.d(TAG, "startListening()");

        if (!isFingerprintAuthAvailable()){
            Log.d(TAG,"Fingerprint is not available.");
            mErrorLogoutRunnable.run();
            return;
        }

        if (!isConfirmDialog() && !inputStatus) {
            biometricPrompt.authenticate(promptInfo);
            inputStatus = true;
        }
        inputStatus=false;


    }

    /**
     * Cancelling makes the prompt report an error code through onAuthenticationError; inputStatus
     * is cleared so the next startListening can show the prompt again.
     */
    public void stopListening() {
        Log.d(TAG, "stopListening()");
        biometricPrompt.cancelAuthentication();
        inputStatus = false;
    }

    /**
     * Posted with the 40-second delay after an error under the limit.
     */
    public Runnable mErrorConfirmRunnable = new Runnable() {
        public void run() {
            mCallback.onCancel();
        }
    };

    /**
     * Posted at once for a user cancel or the negative button.
     */
    public Runnable mCancelConfirmRunnable = new Runnable() {
        public void run() {
            mCallback.onCancel();
        }
    };

    /**
     * Used both when the error limit is reached and when startListening finds biometrics
     * unavailable.
     */
    private Runnable mErrorLogoutRunnable = new Runnable() {
        public void run() {
            mCallback.onError();
        }
    };

    /**
     * Callback which receives the lockout and no-biometrics error codes.
     */
    public interface BiometricErrorCallback {
        /**
         * Receives ERROR_LOCKOUT, ERROR_LOCKOUT_PERMANENT or ERROR_NO_BIOMETRICS.
         */
        void onBiometricError(int msgId);
    }

    /**
     * Reference to the errorCallback which is passed back
     */
    private BiometricErrorCallback mBiometricErrorCallback;

    /**
     * Optional; while it is null, those three codes are only logged.
     */
    public void setBiometricErrorCallback(BiometricErrorCallback callback){
        mBiometricErrorCallback = callback;
    }

}
